/*
 * Inflates category_item and finds its card, cover image, title and course count once, so an
 * adapter can fill a row by reading fields instead of searching the view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout category_item: a store category's card. */
public final class CategoryItemBinding implements ViewBinding {
    private final View rootView;
    public final MaterialCardView categoryCard;
    public final ImageView coverImage;
    public final TextView categoryTitle;
    public final TextView courseCount;

    private CategoryItemBinding(View root) {
        rootView = root;
        // findViewById returns null for an id the layout lacks, so a field is null, not an error,
        // if the layout drops that view.
        categoryCard = root.findViewById(R.id.category_card);
        coverImage = root.findViewById(R.id.cover_image);
        categoryTitle = root.findViewById(R.id.category_title);
        courseCount = root.findViewById(R.id.course_count);
    }

    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching applies the parent's layout params; addView
        // then attaches only on request, and a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CategoryItemBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
