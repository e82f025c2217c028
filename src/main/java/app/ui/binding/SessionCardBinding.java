/*
 * Inflates or wraps a live session card and resolves its image, chip, title, date, time and price
 * views once, so callers fill them through fields. bind works on a view already inflated
 * elsewhere, while inflate creates one and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;
import com.google.android.material.chip.Chip;

/** View binding of layout session_card: a live session's card. */
public final class SessionCardBinding implements ViewBinding {
    private final View rootView;
    /**
     * This is the same object as rootView, because the card itself is the layout's root.
     */
    public final View cardView;
    public final View imageContainer;
    public final AppCompatImageView coverImage;
    public final Chip genericChip;
    public final Chip registeredChip;
    public final TextView titleText;
    public final TextView dateText;
    public final TextView timeText;
    public final View discountLayout;
    public final TextView priceText;
    public final TextView mrpText;
    public final TextView discountPercentText;

    /**
     * Each id must exist under root. findViewById searches the whole tree and yields null for any
     * id it does not find.
     */
    private SessionCardBinding(View root) {
        rootView = root;
        cardView = root;
        imageContainer = root.findViewById(R.id.image_container);
        coverImage = root.findViewById(R.id.cover_image);
        genericChip = root.findViewById(R.id.generic_chip);
        registeredChip = root.findViewById(R.id.registered_chip);
        titleText = root.findViewById(R.id.title_text);
        dateText = root.findViewById(R.id.date_text);
        timeText = root.findViewById(R.id.time_text);
        discountLayout = root.findViewById(R.id.discount_layout);
        priceText = root.findViewById(R.id.price_text);
        mrpText = root.findViewById(R.id.mrp_text);
        discountPercentText = root.findViewById(R.id.discount_percent_text);
    }

    /**
     * Always inflates unattached, so root stays the card itself. When attachToParent is true, the
     * card is then added to parent, which must be non-null.
     */
    public static SessionCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.session_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SessionCardBinding bind(View root) {
        return new SessionCardBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
