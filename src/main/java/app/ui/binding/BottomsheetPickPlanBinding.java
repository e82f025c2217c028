/*
 * Wraps the root of bottomsheet_pick_plan in a binding; the constructor passes the component and
 * root to SingleRelativeLayoutBinding and adds nothing else.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for bottomsheet_pick_plan; no screen of the app reads a view of it, so it holds only its root.
 */
public class BottomsheetPickPlanBinding extends SingleRelativeLayoutBinding {
  public BottomsheetPickPlanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
