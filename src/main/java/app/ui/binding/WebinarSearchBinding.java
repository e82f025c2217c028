/*
 * Holds the webinar search screen's list, progress bar and included no-results block. A concrete
 * subclass finds these views and passes them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the webinar search screen, fragment_webinar_search.
 */
public abstract class WebinarSearchBinding extends ViewDataBinding {
  /**
   * This is a nested binding, not a view. Its getRoot returns the block's container, and the title
   * and subtitle are reached through it.
   */
  @NonNull
  public final LayoutNoResultsBinding noResultsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  protected WebinarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutNoResultsBinding noResultsLayout, ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noResultsLayout = noResultsLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }
}
