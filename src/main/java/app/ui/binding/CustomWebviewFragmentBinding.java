/*
 * Wraps the root of custom_webview_fragment in a binding; the constructor forwards the component
 * and root to SingleRelativeLayoutBinding and adds nothing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for custom_webview_fragment; no screen of the app reads a view of it, so it holds only its root.
 */
public class CustomWebviewFragmentBinding extends SingleRelativeLayoutBinding {
  public CustomWebviewFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
