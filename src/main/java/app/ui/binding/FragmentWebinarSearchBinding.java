/*
 * Builds the binding for fragment_webinar_search: the recycler view, progress bar and no-results
 * layout are mapped into slots 1 to 3 and passed to WebinarSearchBinding, with the no-results view
 * wrapped in its own LayoutNoResultsBinding. No variables exist, so a rebind only clears the dirty
 * flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

/**
 * Binding the mapper builds for fragment_webinar_search.
 */
public class FragmentWebinarSearchBinding extends WebinarSearchBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root, so three ids need 4 slots from mapBindings.
    sViewsWithIds.put(ViewIds.recycler_view, 1);
    sViewsWithIds.put(ViewIds.progress_bar, 2);
    sViewsWithIds.put(ViewIds.no_results_layout, 3);
  }

  /**
   * -1 leaves the binding dirty until the first executeBindings zeroes it.
   */
  private long mDirtyFlags = -1L;

  public FragmentWebinarSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentWebinarSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read as 3, 2, 1 to match the superclass order of no-results binding, progress bar
    // and list; the included layout is bound here from its root view.
    super(bindingComponent, root, 0, LayoutNoResultsBinding.bind((View) bindings[3]), (ProgressBar) bindings[2], (RecyclerView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingIndex) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
