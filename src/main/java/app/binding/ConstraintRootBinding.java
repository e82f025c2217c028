/*
 * Wraps an already inflated ConstraintLayout as a view binding that exposes only its root.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is a ConstraintLayout.
 */
public final class ConstraintRootBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    private ConstraintRootBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * Throws NullPointerException for null, and the cast throws ClassCastException if the view is
     * not a ConstraintLayout.
     */
    public static ConstraintRootBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ConstraintRootBinding((ConstraintLayout) view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
