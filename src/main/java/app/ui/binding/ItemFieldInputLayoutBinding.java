/*
 * Wraps the root of item_field_input_layout in a binding; the constructor forwards the component
 * and root to SingleRelativeLayoutBinding and adds nothing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for item_field_input_layout; no screen of the app reads a view of it, so it holds only its root.
 */
public class ItemFieldInputLayoutBinding extends SingleRelativeLayoutBinding {
  public ItemFieldInputLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
