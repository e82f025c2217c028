/*
 * Wraps the root of item_field_input_layout_billing_details in a binding; the constructor forwards
 * the component and root to SingleRelativeLayoutBinding and adds nothing else.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for item_field_input_layout_billing_details; no screen of the app reads a view of it, so it holds only its root.
 */
public class ItemFieldInputLayoutBillingDetailsBinding extends SingleRelativeLayoutBinding {
  public ItemFieldInputLayoutBillingDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
