/*
 * Gives report_error_dialog_fragment a binding object; apart from handing the data binding
 * component and root upward, all behavior is inherited from SingleRelativeLayoutBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for report_error_dialog_fragment; no screen of the app reads a view of it, so it holds only its root.
 */
public class ReportErrorDialogFragmentBinding extends SingleRelativeLayoutBinding {
  public ReportErrorDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
