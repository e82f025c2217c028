/*
 * Wraps an already inflated no-results block. bind casts the given root to the container type and
 * finds the title and subtitle beneath it, and getRoot hands back that same container.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

/**
 * View binding of layout_no_results, the "no results" block; its root is the container.
 */
public final class LayoutNoResultsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  private LayoutNoResultsBinding(LinearLayoutCompat container, AppCompatTextView title,
      AppCompatTextView subtitle) {
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return container;
  }

  /**
   * rootView must be a LinearLayoutCompat, or the cast throws ClassCastException.
   * findChildViewById searches only the root's descendants, so views with the ids title and
   * subtitle must sit inside it.
   */
  @NonNull
  public static LayoutNoResultsBinding bind(@NonNull View rootView) {
    return new LayoutNoResultsBinding((LinearLayoutCompat) rootView,
        ViewBindings.findChildViewById(rootView, ViewIds.title),
        ViewBindings.findChildViewById(rootView, ViewIds.subtitle));
  }
}
