/*
 * Fills ConfirmDialogBinding from an inflated dialog view. mapBindings puts the root in slot 0 and
 * the views with ids tvHeading, tvMsg and btn_delete in slots 1 to 3. The private constructor
 * casts each slot to its base-class field. No variables are accepted, so the dirty-flag methods
 * only set and clear one bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding  {

    /**
     * Example: tvHeading is put in slot 1, which the constructor passes as titleText. btn_delete
     * is put in slot 3 and becomes confirmButton, although it is passed first.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(res.IdRes.tvHeading, 1);
        viewIdMap.put(res.IdRes.tvMsg, 2);
        viewIdMap.put(res.IdRes.btn_delete, 3);
    }


    private long dirtyFlags = -1;


    public ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 for the root plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // rootLayout is the base-class field filled from slot 0. Its binding tag is cleared once
        // it has been found.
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
            // Nothing is bound to views; clearing the flag only ends the pending state reported by
            // hasPendingBindings.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is declined.
        return false;
    }
}
