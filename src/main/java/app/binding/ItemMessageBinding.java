package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the message list's loader row, item_message; it holds no views besides the root.
 */
public abstract class ItemMessageBinding extends ViewDataBinding {

    protected ItemMessageBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ItemMessageBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        return inflateInternal(inflater, res.LayoutRes.item_message, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
