/*
 * Plain view binding for a small reply item, with a MaterialCardView root that holds an image and
 * an initials text. bind finds both children by ID and fails fast if either is missing; inflate
 * builds the layout and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

import res.IdRes;
import res.LayoutRes;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for item_reply_small.
 */
public final class ItemReplySmallBinding implements ViewBinding {

    private final MaterialCardView rootCard;

    public final AppCompatImageView imageView;

    public final AppCompatTextView initialsText;

    private ItemReplySmallBinding(MaterialCardView rootCard, AppCompatImageView imageView, AppCompatTextView initialsText) {
        this.rootCard = rootCard;
        this.imageView = imageView;
        this.initialsText = initialsText;
    }

    /**
     * Checks the image first, then the initials text, and the first missing one is named in the
     * exception through its resource name. The root itself is cast to MaterialCardView without a
     * check.
     */
    public static ItemReplySmallBinding bind(View view) {
        int imageViewId = IdRes.iv_image;
        AppCompatImageView imageView = ViewBindings.findChildViewById(view, imageViewId);
        if (imageView != null) {
            int initialsTextId = IdRes.txt_initials;
            AppCompatTextView initialsText = ViewBindings.findChildViewById(view, initialsTextId);
            if (initialsText != null) {
                return new ItemReplySmallBinding((MaterialCardView) view, imageView, initialsText);
            }
            String missingId = view.getResources().getResourceName(initialsTextId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        String missingId = view.getResources().getResourceName(imageViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemReplySmallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view by hand afterwards, so the parent's
        // layout params still apply. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(LayoutRes.item_reply_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public MaterialCardView getRoot() {
        return rootCard;
    }
}
