/*
 * Abstract data binding type for the phone number field layout. It exposes the card, country code
 * picker, number input, error text and title as public final fields, set once by the constructor.
 * Its static inflate methods create the layout unattached through the data binding library,
 * optionally with a specific binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import res.LayoutIds;

public abstract class PhoneNumberFieldBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardMain;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final AppCompatEditText edtPhoneNumber;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtTitlePhone;

  protected PhoneNumberFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardMain, CountryCodePicker ccp, AppCompatEditText edtPhoneNumber,
      AppCompatTextView txtError, AppCompatTextView txtTitlePhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMain = cardMain;
    this.ccp = ccp;
    this.edtPhoneNumber = edtPhoneNumber;
    this.txtError = txtError;
    this.txtTitlePhone = txtTitlePhone;
  }

  @NonNull
  public static PhoneNumberFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component held by DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneNumberFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the caller must add getRoot() to a view
    // group itself. The library chooses and constructs the binding for
    // LayoutIds.item_field_phone_number and returns it cast to this type.
    return ViewDataBinding.<PhoneNumberFieldBinding>inflateInternal(inflater, LayoutIds.item_field_phone_number, null, false, component);
  }
}
