/*
 * Inflates the loading row and keeps a reference to its container view for callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout loader_item: a list's loading row. */
public final class LoaderItemBinding implements ViewBinding {
    private final View rootView;
    /** The spinner's box, a child of the root LinearLayout. */
    public final View container;

    private LoaderItemBinding(View root) {
        rootView = root;
        container = root.findViewById(R.id.container);
    }

    /**
     * Inflation never attaches here, so root is always the inflated row. When attachToParent is
     * true, the row is added afterwards, which requires a non-null parent.
     */
    public static LoaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loader_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LoaderItemBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
