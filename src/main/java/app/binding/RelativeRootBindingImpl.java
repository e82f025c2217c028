/*
 * Binds a layout whose only tracked view is its RelativeLayout root, as a subclass of
 * ItemMessageBinding that passes no views to the base constructor. With a null id map and a single
 * slot, mapBindings fills only slot 0, taken from the root's binding tag. The dirty-flag methods
 * set and clear one bit, since there are no variables to apply.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RelativeRootBindingImpl extends ItemMessageBinding  {

    /**
     * Null because no child view is looked up by id.
     */
    private static final SparseIntArray viewIdMap = null;

    private long dirtyFlags = -1;


    public RelativeRootBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewIdMap));
    }

    private RelativeRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Slot 0 is the only slot. The field it fills is declared below executeBindings.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Only clears the flag; no view is updated.
            dirtyFlags = 0;
        }
    }
    /**
     * Set once in the private constructor and used there only to clear the root's binding tag.
     */
    private final RelativeLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
