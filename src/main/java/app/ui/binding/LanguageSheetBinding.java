/*
 * Inflates the language sheet layout and looks up its language list and close button once. Callers
 * then reach them as typed fields instead of repeating findViewById calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;
import res.ViewIds;

/** View binding of the language sheet, language_selection_dialog_fragment. */
public final class LanguageSheetBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final RecyclerView languageRecyclerView;
  @NonNull public final ImageButton closeButton;

  /**
   * Both lookups run once, here. findViewById searches the whole tree under root, so both ids must
   * exist in the layout for the non-null fields to hold.
   */
  private LanguageSheetBinding(@NonNull View root) {
    rootView = root;
    languageRecyclerView = root.findViewById(ViewIds.language_recycler_view);
    closeButton = root.findViewById(ViewIds.close_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent may be null. The root then gets no layout params from a parent, and attachToParent has
   * no effect.
   */
  @NonNull
  public static LanguageSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new LanguageSheetBinding(inflater.inflate(LayoutIds.language_selection_dialog_fragment, parent, attachToParent));
  }
}
