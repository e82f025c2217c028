/*
 * Resolves the nine child views of a search-and-mention header by id and keeps them, with the
 * root, as public final fields. inflate adds the header layout to a required parent and then binds
 * against that parent. bind checks the views in a fixed order and throws with the resource name of
 * the first one it cannot find. There is no dirty-flag or rebind cycle here; the fields are set
 * once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchHeaderBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot. After inflate this is the caller's parent,
   * not a view created by the inflater.
   */
  private final View rootView;

  public final EditText searchInput;

  public final AppCompatImageButton backButton;

  public final ImageView closeIcon;

  public final LinearLayoutCompat headerLayout;

  public final ConstraintLayout searchLayout;

  public final ProgressBar searchProgress;

  public final Toolbar toolbar;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  private SearchHeaderBinding(View rootView, EditText searchInput,
      AppCompatImageButton backButton, ImageView closeIcon,
      LinearLayoutCompat headerLayout, ConstraintLayout searchLayout,
      ProgressBar searchProgress, Toolbar toolbar, AppCompatTextView subtitleText,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.backButton = backButton;
    this.closeIcon = closeIcon;
    this.headerLayout = headerLayout;
    this.searchLayout = searchLayout;
    this.searchProgress = searchProgress;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SearchHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate adds the layout's views to parent, so bind(parent)
    // finds them among parent's descendants.
    inflater.inflate(res.LayoutRes.un_search_and_mention_header, parent);
    return bind(parent);
  }

  public static SearchHeaderBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the missing
    // view. The first missing view in this order is the one reported, and the break skips the
    // constructor call.
    missingId: {
      id = res.IdRes.et_search;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = res.IdRes.ib_back;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = res.IdRes.ic_close_btn;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = res.IdRes.ll_header;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = res.IdRes.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = res.IdRes.search_progress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = res.IdRes.tool_bar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = res.IdRes.txt_subtext;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = res.IdRes.txt_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new SearchHeaderBinding(rootView, searchInput, backButton, closeIcon, headerLayout,
          searchLayout, searchProgress, toolbar, subtitleText, titleText);
    }
    // Converts the numeric id of the missing view into its resource name for the exception
    // message. For example, a missing toolbar reports the name of res.IdRes.tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
