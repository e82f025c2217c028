/*
 * Adds nothing to SingleRelativeLayoutBinding: the constructor forwards the binding component and
 * root unchanged, so all behavior lives in that superclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_blocked_users; no screen of the app reads a view of it, so it holds only its root.
 */
public class ActivityBlockedUsersBinding extends SingleRelativeLayoutBinding {
  public ActivityBlockedUsersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
