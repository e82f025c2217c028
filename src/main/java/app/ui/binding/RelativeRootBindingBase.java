/*
 * Adds a typed rootLayout field to the data binding base. Concrete bindings pass in the root
 * RelativeLayout, and the constructor stores it beside the framework's own root handling.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a binding whose only view is its RelativeLayout root.
 */
public abstract class RelativeRootBindingBase extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  protected RelativeRootBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
