/*
 * Holds the views of the payment choice sheet: a direct payment option and a Google Play option,
 * each with a radio button, title, payable amount and supported-method text. It also holds saving
 * and promo texts and a proceed button. A concrete subclass supplies these views in a fixed order
 * and implements setViewModel. inflate goes through the data binding framework, which picks that
 * subclass for the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import viewmodels.PaymentSheetViewModel;

/**
 * Views of the payment choice sheet, bottomsheet_payment_option, whose clicks go to its view model.
 */
public abstract class PaymentSheetBinding extends ViewDataBinding {
  @NonNull public final LinearLayoutCompat sheetContent;
  @NonNull public final AppCompatImageView closeButton;
  @NonNull public final AppCompatTextView savingBadge;
  @NonNull public final AppCompatTextView saveAmountText;
  @NonNull public final LinearLayoutCompat directPaymentOption;
  @NonNull public final AppCompatRadioButton directPaymentRadio;
  @NonNull public final AppCompatTextView directPaymentTitle;
  @NonNull public final AppCompatTextView directPayableAmount;
  @NonNull public final AppCompatTextView promoCodeText;
  @NonNull public final AppCompatTextView directSupportedMethodText;
  @NonNull public final LinearLayoutCompat googlePlayOption;
  @NonNull public final AppCompatRadioButton googlePlayRadio;
  @NonNull public final AppCompatTextView googlePlayTitle;
  @NonNull public final AppCompatTextView googlePlayPayableAmount;
  @NonNull public final AppCompatTextView earnPlayPointsText;
  @NonNull public final AppCompatTextView googlePlaySupportedMethodText;
  @NonNull public final MaterialButton proceedButton;

  /**
   * Only subclasses can assign this, since setViewModel is abstract; it stays null until they do.
   */
  @Nullable protected PaymentSheetViewModel mViewModel;

  /**
   * views must follow a fixed order, from index 0 for the sheet content through 16 for the proceed
   * button. A view of the wrong type at an index throws ClassCastException, and fewer than 17
   * entries throws ArrayIndexOutOfBoundsException.
   */
  protected PaymentSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, Object[] views) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sheetContent = (LinearLayoutCompat) views[0];
    this.closeButton = (AppCompatImageView) views[1];
    this.savingBadge = (AppCompatTextView) views[2];
    this.saveAmountText = (AppCompatTextView) views[3];
    this.directPaymentOption = (LinearLayoutCompat) views[4];
    this.directPaymentRadio = (AppCompatRadioButton) views[5];
    this.directPaymentTitle = (AppCompatTextView) views[6];
    this.directPayableAmount = (AppCompatTextView) views[7];
    this.promoCodeText = (AppCompatTextView) views[8];
    this.directSupportedMethodText = (AppCompatTextView) views[9];
    this.googlePlayOption = (LinearLayoutCompat) views[10];
    this.googlePlayRadio = (AppCompatRadioButton) views[11];
    this.googlePlayTitle = (AppCompatTextView) views[12];
    this.googlePlayPayableAmount = (AppCompatTextView) views[13];
    this.earnPlayPointsText = (AppCompatTextView) views[14];
    this.googlePlaySupportedMethodText = (AppCompatTextView) views[15];
    this.proceedButton = (MaterialButton) views[16];
  }

  public abstract void setViewModel(@Nullable PaymentSheetViewModel viewModel);

  @Nullable
  public PaymentSheetViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * inflateInternal inflates bottomsheet_payment_option and builds its binding through the default
   * DataBindingComponent and the registered mapper. The object returned is therefore the concrete
   * subclass.
   */
  @NonNull
  public static PaymentSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.bottomsheet_payment_option, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
