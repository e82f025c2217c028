/*
 * Adds nothing to SingleRelativeLayoutBinding: the constructor forwards the binding component and
 * root unchanged, so all behavior comes from that superclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_create_new_account; no screen of the app reads a view of it, so it holds only its root.
 */
public class ActivityCreateNewAccountBinding extends SingleRelativeLayoutBinding {
  public ActivityCreateNewAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
