package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base for toolbar_card: a toolbar and its title in a card.
 */
public abstract class ToolbarCardBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final AppCompatTextView titleText;

    protected ToolbarCardBinding(final Object bindingComponent, final View root, final int localFieldCount, final Toolbar toolbar, final AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
