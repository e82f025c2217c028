/*
 * Gives typed access to a host card's child views. inflate creates the layout and delegates to
 * bind, which looks up each required child by ID and builds the binding only if every lookup
 * succeeds. The card is the root and is exposed both through getRoot and through the root field. A
 * missing child aborts bind with a NullPointerException that names the absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import res.LayoutIds;
import res.ViewIds;

public final class HostItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView designation;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView profilePic;

  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final AppCompatTextView txtDescription;

  private HostItemBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatTextView designation,
      @NonNull AppCompatTextView name, @NonNull AppCompatImageView profilePic,
      @NonNull MaterialCardView root, @NonNull AppCompatTextView txtDescription) {
    this.rootView = rootView;
    this.designation = designation;
    this.name = name;
    this.profilePic = profilePic;
    this.root = root;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.host_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first view not
    // found. For example, if both profile_pic and txt_description are missing, profile_pic is the
    // one reported.
    missingId: {
      id = ViewIds.designation;
      AppCompatTextView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      id = ViewIds.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.profile_pic;
      AppCompatImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      // The card is the root view itself, taken by cast rather than by lookup. A root that is not
      // a MaterialCardView throws ClassCastException.
      MaterialCardView root = (MaterialCardView) rootView;

      id = ViewIds.txt_description;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      return new HostItemBinding((MaterialCardView) rootView, designation, name, profilePic, root,
          txtDescription);
    }
    // getResourceName gives the ID in package:type/entry form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
