/*
 * Adds no fields or behaviour to PhoneNumberFieldImplBinding; the constructor hands the component
 * and root straight to it, so all mapping and rebinding happen there.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding the mapper builds for item_field_phone_number: the phone field binding under the name
 * of its layout.
 */
public class ItemFieldPhoneNumberBinding extends PhoneNumberFieldImplBinding {
  public ItemFieldPhoneNumberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
