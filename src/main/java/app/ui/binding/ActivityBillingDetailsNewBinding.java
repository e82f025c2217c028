/*
 * Adds nothing to SingleRelativeLayoutBinding: the constructor passes the binding component and
 * root straight through, so all behavior comes from that superclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_billing_details_new; no screen of the app reads a view of it, so it holds only its root.
 */
public class ActivityBillingDetailsNewBinding extends SingleRelativeLayoutBinding {
  public ActivityBillingDetailsNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
