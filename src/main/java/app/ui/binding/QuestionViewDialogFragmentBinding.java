/*
 * Gives question_view_dialog_fragment a binding object for the data binding mapper; apart from
 * passing the component and root upward, all behavior comes from SingleRelativeLayoutBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for question_view_dialog_fragment; no screen of the app reads a view of it, so it holds only its root.
 */
public class QuestionViewDialogFragmentBinding extends SingleRelativeLayoutBinding {
  public QuestionViewDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
