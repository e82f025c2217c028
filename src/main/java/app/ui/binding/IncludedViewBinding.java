/*
 * Wraps an included layout's root so it can be passed where a ViewBinding is expected; bind makes
 * a new wrapper on every call, and getRoot returns the view it was given.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included layout that names no child views.
 */
public final class IncludedViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedViewBinding bind(@NonNull View rootView) {
    return new IncludedViewBinding(rootView);
  }
}
