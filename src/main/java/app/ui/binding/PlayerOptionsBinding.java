/*
 * Inflates the player options sheet and resolves its three option views once, so the caller
 * reaches them as typed fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;
import res.ViewIds;

/** View binding of the player options sheet, player_options. */
public final class PlayerOptionsBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView firstOption;
  @NonNull public final TextView secondOption;
  @NonNull public final TextView thirdOption;

  /**
   * Each lookup searches the whole tree under root, so all three ids must exist for the non-null
   * fields to hold.
   */
  private PlayerOptionsBinding(@NonNull View root) {
    rootView = root;
    firstOption = root.findViewById(ViewIds.first_option);
    secondOption = root.findViewById(ViewIds.second_option);
    thirdOption = root.findViewById(ViewIds.third_option);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With a null parent, attachToParent is ignored and the inflated sheet is returned unattached.
   */
  @NonNull
  public static PlayerOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new PlayerOptionsBinding(inflater.inflate(LayoutIds.player_options, parent, attachToParent));
  }
}
