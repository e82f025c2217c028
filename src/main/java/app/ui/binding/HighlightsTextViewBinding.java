/*
 * View binding for a layout whose root is itself a single AppCompatTextView, so rootView and text
 * refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class HighlightsTextViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  private HighlightsTextViewBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightsTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighlightsTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, because LayoutInflater.inflate
    // returns the parent rather than the new view when it attaches. parent is still passed so that
    // layout params are generated. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.highlights_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighlightsTextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup happens here: the root is simply cast, so a root of any other type throws
    // ClassCastException.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new HighlightsTextViewBinding((AppCompatTextView) rootView, text);
  }
}
