/*
 * Gives reader_setting_layout_new a binding object; apart from handing the data binding component
 * and inflated root upward, all behavior is inherited from SingleRelativeLayoutBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for reader_setting_layout_new; no screen of the app reads a view of it, so it holds only its root.
 */
public class ReaderSettingLayoutNewBinding extends SingleRelativeLayoutBinding {
  public ReaderSettingLayoutNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
