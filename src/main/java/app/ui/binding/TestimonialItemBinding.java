/*
 * Gives typed access to a testimonial card's views. inflate creates LayoutIds.testimonial_item and
 * passes it to bind, which resolves four children by ID and takes the card itself as the root.
 * Only a complete set of lookups reaches the private constructor; otherwise bind throws a
 * NullPointerException naming the first absent ID. The card is available both from getRoot and as
 * the testimonialCard field.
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

public final class TestimonialItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView designation;

  @NonNull
  public final AppCompatImageView ivDoubleColon;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView profilePic;

  /**
   * Same object as rootView, exposed under this field name.
   */
  @NonNull
  public final MaterialCardView testimonialCard;

  @NonNull
  public final AppCompatTextView txtTestimonial;

  private TestimonialItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView designation, @NonNull AppCompatImageView ivDoubleColon,
      @NonNull AppCompatTextView name, @NonNull AppCompatImageView profilePic,
      @NonNull MaterialCardView testimonialCard, @NonNull AppCompatTextView txtTestimonial) {
    this.rootView = rootView;
    this.designation = designation;
    this.ivDoubleColon = ivDoubleColon;
    this.name = name;
    this.profilePic = profilePic;
    this.testimonialCard = testimonialCard;
    this.txtTestimonial = txtTestimonial;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestimonialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the new card. When attachToParent is true,
    // the card is added by hand, so parent must be non-null.
    View root = inflater.inflate(LayoutIds.testimonial_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestimonialItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is set before each one. For example, if name is
    // missing, bind stops there and reports ViewIds.name without ever checking profile_pic or
    // txt_testimonial.
    missingId: {
      id = ViewIds.designation;
      AppCompatTextView designation = ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      id = ViewIds.iv_double_colon;
      AppCompatImageView ivDoubleColon = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleColon == null) {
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

      // The card is the root itself, cast without a lookup. A root of another class throws
      // ClassCastException instead of a missing-ID error.
      MaterialCardView testimonialCard = (MaterialCardView) rootView;

      id = ViewIds.txt_testimonial;
      AppCompatTextView txtTestimonial = ViewBindings.findChildViewById(rootView, id);
      if (txtTestimonial == null) {
        break missingId;
      }

      return new TestimonialItemBinding((MaterialCardView) rootView, designation, ivDoubleColon,
          name, profilePic, testimonialCard, txtTestimonial);
    }
    // The local String can share the label's name because Java keeps labels and variables in
    // separate namespaces. getResourceName supplies the readable form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
