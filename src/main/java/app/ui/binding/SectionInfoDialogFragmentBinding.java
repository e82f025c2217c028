/*
 * Gives section_info_dialog_fragment a binding object; apart from handing the data binding
 * component and root upward, all behavior is inherited from SingleRelativeLayoutBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for section_info_dialog_fragment; no screen of the app reads a view of it, so it holds only its root.
 */
public class SectionInfoDialogFragmentBinding extends SingleRelativeLayoutBinding {
  public SectionInfoDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
