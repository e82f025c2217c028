/*
 * Concrete binding for the phone number field. mapBindings fills a six-slot array: slot 0 holds
 * the root LinearLayoutCompat and slots 1 to 5 hold the views registered in sViewsWithIds. The
 * private constructor passes these to PhoneNumberFieldBinding. With no variables or observed
 * fields, mDirtyFlags only tracks whether a rebind is pending between invalidateAll and
 * executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import res.ViewIds;

public class PhoneNumberFieldImplBinding extends PhoneNumberFieldBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers differ from the constructor's argument order: txt_title_phone takes slot 1 but
    // is passed last, as txtTitlePhone.
    sViewsWithIds.put(ViewIds.txt_title_phone, 1);
    sViewsWithIds.put(ViewIds.card_main, 2);
    sViewsWithIds.put(ViewIds.ccp, 3);
    sViewsWithIds.put(ViewIds.edt_phone_number, 4);
    sViewsWithIds.put(ViewIds.txt_error, 5);
  }

  @NonNull
  private final LinearLayoutCompat rootLayout;

  /**
   * -1L makes the binding pending from construction onward; invalidateAll sets it to 1L and
   * executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public PhoneNumberFieldImplBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private PhoneNumberFieldImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (MaterialCardView) bindings[2], (CountryCodePicker) bindings[3], (AppCompatEditText) bindings[4], (AppCompatTextView) bindings[5],
        (AppCompatTextView) bindings[1]
        );
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    // Clears the binding tag that mapBindings used to find the root layout; this happens after the
    // cast into rootLayout.
    this.rootLayout.setTag(null);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to write to the views, so a binding pass only clears the pending flag.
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
