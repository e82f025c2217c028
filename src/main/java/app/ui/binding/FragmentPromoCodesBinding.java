/*
 * Wraps the root of fragment_promo_codes in a binding; the constructor forwards the component and
 * root to SingleRelativeLayoutBinding and adds nothing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for fragment_promo_codes; no screen of the app reads a view of it, so it holds only its root.
 */
public class FragmentPromoCodesBinding extends SingleRelativeLayoutBinding {
  public FragmentPromoCodesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
