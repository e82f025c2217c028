/*
 * Wraps the root of dialog_login_required in a binding; the constructor forwards the component and
 * root to SingleRelativeLayoutBinding and adds nothing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_login_required; no screen of the app reads a view of it, so it holds only its root.
 */
public class DialogLoginRequiredBinding extends SingleRelativeLayoutBinding {
  public DialogLoginRequiredBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
