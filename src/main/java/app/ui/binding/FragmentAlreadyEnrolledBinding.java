/*
 * Builds the binding for fragment_already_enrolled: the close icon, message and go-to-course
 * button are mapped into slots 1 to 3 and handed to AlreadyEnrolledBinding. With no variables,
 * setVariable refuses every value and executeBindings only clears the dirty flag.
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
 * Binding the mapper builds for fragment_already_enrolled.
 */
public class FragmentAlreadyEnrolledBinding extends AlreadyEnrolledBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is reserved for the root, which is why mapBindings is asked for 4 slots for three
    // ids.
    sViewsWithIds.put(ViewIds.iv_close, 1);
    sViewsWithIds.put(ViewIds.txt_message, 2);
    sViewsWithIds.put(ViewIds.btn_go_to_course, 3);
  }

  /**
   * -1 keeps hasPendingBindings true until the first executeBindings sets the flag to zero.
   */
  private long mDirtyFlags = -1L;

  public FragmentAlreadyEnrolledBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentAlreadyEnrolledBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass order is close icon, button, message, so slots are read as 1, 3, 2; the casts
    // fail at construction if a mapped view has another type.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (MaterialButton) bindings[3], (AppCompatTextView) bindings[2]);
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
