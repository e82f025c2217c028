/*
 * Builds the binding for dialog_report_block: mapBindings puts the icon, title, message and two
 * buttons into slots 1 to 5, and the constructor passes them to ReportBlockBinding. No variables
 * exist, so setVariable always returns false and a rebind only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import res.ViewIds;

/**
 * Binding the mapper builds for dialog_report_block.
 */
public class DialogReportBlockBinding extends ReportBlockBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root, so five ids need an array of 6 from mapBindings.
    sViewsWithIds.put(ViewIds.iv_icon, 1);
    sViewsWithIds.put(ViewIds.txt_title, 2);
    sViewsWithIds.put(ViewIds.txt_message, 3);
    sViewsWithIds.put(ViewIds.btn_action, 4);
    sViewsWithIds.put(ViewIds.btn_cancel, 5);
  }

  /**
   * -1 marks the binding dirty until executeBindings resets the flag to zero.
   */
  private long mDirtyFlags = -1L;

  public DialogReportBlockBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private DialogReportBlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass expects action, cancel, icon, message and title, so the slots are read as 4,
    // 5, 1, 3, 2; changing a map entry means changing the matching index here.
    super(bindingComponent, root, 0, (MaterialButton) bindings[4], (MaterialButton) bindings[5], (AppCompatImageView) bindings[1],
        (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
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
