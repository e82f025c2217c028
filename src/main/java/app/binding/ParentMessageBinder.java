package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the included shimmer placeholder; it names no child views.
 */
public final class ParentMessageBinder implements ViewBinding {

    private final View rootView;

    private ParentMessageBinder(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ParentMessageBinder bind(View view) {
        return new ParentMessageBinder(view);
    }
}
