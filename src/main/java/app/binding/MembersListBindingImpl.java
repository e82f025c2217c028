/*
 * Concrete binding for the members card: mapBindings fills a three-slot array from the root, the
 * slots are cast into the inherited fields, and bindings are marked as pending. After that only
 * dirtyFlags changes, and variables and field changes are never handled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import res.IdRes;

/**
 * Binding for a members list inside a card.
 */
public class MembersListBindingImpl extends MembersListBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(IdRes.rv_members, 1);
        viewIdMap.put(IdRes.divider, 2);
    }

    /**
     * Set to 1 by invalidateAll and to 0 by executeBindings; the starting value of -1 also counts
     * as pending.
     */
    private long dirtyFlags = -1L;

    public MembersListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private MembersListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and becomes membersCard, so unlike the other implementations no
        // separate root field is kept. Slot 1 is the list, and slot 2 is the divider, cast to a
        // plain View.
        super(bindingComponent, root, 0, (View) bindings[2], (MaterialCardView) bindings[0], (RecyclerView) bindings[1]);
        // Clears the tag on the root card once it is mapped.
        membersCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * Returns true from construction until executeBindings runs, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
