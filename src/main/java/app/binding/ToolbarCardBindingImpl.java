/*
 * Fills ToolbarCardBinding from an inflated card. mapBindings puts the MaterialCardView root in
 * slot 0 by its binding tag and the tool_bar and txt_title views in slots 1 and 2. The private
 * constructor passes them to the base as a Toolbar and an AppCompatTextView. With nothing to
 * observe or bind, the dirty-flag methods only set and clear one bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class ToolbarCardBindingImpl extends ToolbarCardBinding  {

    /**
     * tool_bar is put in slot 1 and is passed first; txt_title is put in slot 2 and is passed
     * second.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(res.IdRes.tool_bar, 1);
        viewIdMap.put(res.IdRes.txt_title, 2);
    }

    private final MaterialCardView cardView;

    private long dirtyFlags = -1;


    public ToolbarCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the card root plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private ToolbarCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        // The root card from slot 0 is kept here rather than in the base. It is used only so its
        // binding tag can be cleared.
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag only; no views change.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
