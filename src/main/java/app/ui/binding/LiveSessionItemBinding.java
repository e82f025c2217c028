/*
 * Gives typed access to the child views of a live session card: cover image, pricing, date and
 * time, chips and action buttons. inflate builds the layout from
 * LayoutIds.anyfeed_live_session_item_vertical and hands the view to bind. bind resolves seventeen
 * children by ID in a fixed order inside a labelled block and reaches the constructor only when
 * every lookup succeeds. The first missing child breaks out, and the method throws a
 * NullPointerException naming that ID. The root card is exposed twice, through getRoot and through
 * the public root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import res.LayoutIds;
import res.ViewIds;

public final class LiveSessionItemBinding implements ViewBinding {
  /**
   * The card returned by getRoot; it is the same object as the public root field.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final AppCompatTextView discount;

  @NonNull
  public final AppCompatTextView discountPercent;

  /**
   * Typed as plain View, so the layout element with this ID may be of any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Chip genericChip;

  @NonNull
  public final AppCompatTextView heading;

  @NonNull
  public final FrameLayout imageRoot;

  @NonNull
  public final MaterialButton joinDiscussion;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llDateTime;

  @NonNull
  public final LinearLayoutCompat llPrice;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final Chip registeredChip;

  /**
   * Same object as rootView, kept as a public field alongside getRoot.
   */
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtTime;

  @NonNull
  public final MaterialButton viewDownloadedNotes;

  @NonNull
  public final MaterialButton viewRecordingButton;

  /**
   * Every argument must be non-null. Only bind calls this private constructor, and only after all
   * lookups have returned views.
   */
  private LiveSessionItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView cover, @NonNull AppCompatTextView discount,
      @NonNull AppCompatTextView discountPercent, @NonNull View divider,
      @NonNull Chip genericChip, @NonNull AppCompatTextView heading,
      @NonNull FrameLayout imageRoot, @NonNull MaterialButton joinDiscussion,
      @NonNull LinearLayoutCompat llBottom, @NonNull LinearLayoutCompat llDateTime,
      @NonNull LinearLayoutCompat llPrice, @NonNull AppCompatTextView price,
      @NonNull Chip registeredChip, @NonNull MaterialCardView root, @NonNull AppCompatTextView txtDate,
      @NonNull AppCompatTextView txtTime, @NonNull MaterialButton viewDownloadedNotes,
      @NonNull MaterialButton viewRecordingButton) {
    this.rootView = rootView;
    this.cover = cover;
    this.discount = discount;
    this.discountPercent = discountPercent;
    this.divider = divider;
    this.genericChip = genericChip;
    this.heading = heading;
    this.imageRoot = imageRoot;
    this.joinDiscussion = joinDiscussion;
    this.llBottom = llBottom;
    this.llDateTime = llDateTime;
    this.llPrice = llPrice;
    this.price = price;
    this.registeredChip = registeredChip;
    this.root = root;
    this.txtDate = txtDate;
    this.txtTime = txtTime;
    this.viewDownloadedNotes = viewDownloadedNotes;
    this.viewRecordingButton = viewRecordingButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view manually afterwards, because
    // LayoutInflater.inflate returns the parent instead of the inflated view when it attaches.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.anyfeed_live_session_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSessionItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below.
    // For example, if heading is absent, id still holds ViewIds.heading and the later lookups
    // never run.
    missingId: {
      id = ViewIds.cover;
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.discount;
      AppCompatTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = ViewIds.discount_percent;
      AppCompatTextView discountPercent = ViewBindings.findChildViewById(rootView, id);
      if (discountPercent == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // findChildViewById is generic, so each result is cast to the declared local type. A view of
      // an incompatible class throws ClassCastException here rather than producing a missing-ID
      // error.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.generic_chip;
      Chip genericChip = ViewBindings.findChildViewById(rootView, id);
      if (genericChip == null) {
        break missingId;
      }

      id = ViewIds.heading;
      AppCompatTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = ViewIds.image_root;
      FrameLayout imageRoot = ViewBindings.findChildViewById(rootView, id);
      if (imageRoot == null) {
        break missingId;
      }

      id = ViewIds.join_discussion;
      MaterialButton joinDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (joinDiscussion == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = ViewIds.ll_date_time;
      LinearLayoutCompat llDateTime = ViewBindings.findChildViewById(rootView, id);
      if (llDateTime == null) {
        break missingId;
      }

      id = ViewIds.ll_price;
      LinearLayoutCompat llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = ViewIds.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.registered_chip;
      Chip registeredChip = ViewBindings.findChildViewById(rootView, id);
      if (registeredChip == null) {
        break missingId;
      }

      // The root is cast directly with no lookup, so it can never be reported as missing. A root
      // of another type throws ClassCastException before txt_date is checked.
      MaterialCardView root = (MaterialCardView) rootView;

      id = ViewIds.txt_date;
      AppCompatTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = ViewIds.txt_time;
      AppCompatTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = ViewIds.view_downloaded_notes;
      MaterialButton viewDownloadedNotes = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadedNotes == null) {
        break missingId;
      }

      id = ViewIds.view_recording_button;
      MaterialButton viewRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordingButton == null) {
        break missingId;
      }

      // rootView is passed twice: once as the getRoot value and once as the root field.
      return new LiveSessionItemBinding((MaterialCardView) rootView, cover, discount,
          discountPercent, divider, genericChip, heading, imageRoot, joinDiscussion, llBottom,
          llDateTime, llPrice, price, registeredChip, root, txtDate, txtTime, viewDownloadedNotes,
          viewRecordingButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. If
    // the ID has no resource name, that call itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
