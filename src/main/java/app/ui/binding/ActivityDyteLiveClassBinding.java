package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_dyte_live_class; no screen of the app reads a view of it, so it holds only its root.
 */
public class ActivityDyteLiveClassBinding extends SingleRelativeLayoutBinding {
  public ActivityDyteLiveClassBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
