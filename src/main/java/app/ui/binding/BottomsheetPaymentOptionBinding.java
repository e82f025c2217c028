package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for bottomsheet_payment_option; no screen of the app reads a view of it, so it holds only its root.
 */
public class BottomsheetPaymentOptionBinding extends SingleRelativeLayoutBinding {
  public BottomsheetPaymentOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
