/*
 * Builds the payment option sheet's binding and sends its clicks to a PaymentSheetViewModel. The
 * public constructor maps the root and each id in IDS into one array, and the private one passes
 * everything after the root to PaymentSheetBinding. setViewModel and invalidateAll set the dirty
 * bit and request a rebind, and executeBindings then clears the bit and attaches the listeners
 * once a view model is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;
import viewmodels.PaymentSheetViewModel;

/**
 * Binding the mapper builds for bottomsheet_payment_option: the option rows, radios, close icon
 * and proceed button call the view model's handlers.
 */
public class BottomsheetPaymentOptionBinding extends PaymentSheetBinding {
  /**
   * Order matters: an id's index plus one is its slot from mapBindings, and the superclass gets
   * the slots from 1 on in this order, so inserting or moving an id shifts every later view.
   */
  private static final int[] IDS = {ViewIds.sheet_content, ViewIds.iv_close, ViewIds.txt_saving_badge,
      ViewIds.txt_save_amount, ViewIds.layout_direct_payment, ViewIds.rb_direct_payment, ViewIds.txt_direct_payment_title,
      ViewIds.txt_direct_payable_amount, ViewIds.txt_promo_code, ViewIds.txt_direct_supported_method,
      ViewIds.layout_google_play, ViewIds.rb_google_play, ViewIds.txt_google_play_title,
      ViewIds.txt_google_play_payable_amount, ViewIds.txt_earn_play_points, ViewIds.txt_google_play_supported_method,
      ViewIds.btn_proceed};
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root, so the seventeen ids fill slots 1 to 17 and mapBindings is asked for 18;
    // for example, iv_close at index 1 lands in slot 2.
    for (int i = 0; i < IDS.length; i++) sViewsWithIds.put(IDS[i], i + 1);
  }

  /**
   * Starting at -1 makes the binding read as dirty before any pass has run; zero means no rebind
   * is pending.
   */
  private long mDirtyFlags = -1L;

  public BottomsheetPaymentOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, IDS.length + 1, null, sViewsWithIds));
  }

  private BottomsheetPaymentOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, java.util.Arrays.copyOfRange(bindings, 1, bindings.length));
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable PaymentSheetViewModel viewModel) {
    mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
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
    PaymentSheetViewModel viewModel = mViewModel;
    // With no view model no listener is set, and listeners from an earlier pass stay on the views.
    if (viewModel == null) return;
    // Each row and its radio share one listener, so tapping either one calls the same handler.
    View.OnClickListener play = v -> viewModel.onGooglePlaySelected();
    View.OnClickListener direct = v -> viewModel.onDirectPaymentSelected();
    googlePlayOption.setOnClickListener(play);
    googlePlayRadio.setOnClickListener(play);
    directPaymentOption.setOnClickListener(direct);
    directPaymentRadio.setOnClickListener(direct);
    proceedButton.setOnClickListener(v -> viewModel.onProceedClicked());
    closeButton.setOnClickListener(v -> viewModel.onCloseClicked());
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingIndex) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The variable id is not checked: any PaymentSheetViewModel is accepted, while other values,
    // null included, return false.
    if (!(variable instanceof PaymentSheetViewModel)) return false;
    setViewModel((PaymentSheetViewModel) variable);
    return true;
  }
}
