/*
 * Inflates category_chip and looks up its container and title once, so callers read these views as
 * fields instead of searching the tree each time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout category_chip: a category chip of the listing screen. */
public final class CategoryChipBinding implements ViewBinding {
    private final View rootView;
    public final View chipContainer;
    public final TextView chipTitle;

    private CategoryChipBinding(View root) {
        rootView = root;
        chipContainer = root.findViewById(R.id.chip_container);
        chipTitle = root.findViewById(R.id.chip_title);
    }

    public static CategoryChipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so that it takes the parent's layout params, and
        // it is added by hand only when asked; a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.category_chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CategoryChipBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
