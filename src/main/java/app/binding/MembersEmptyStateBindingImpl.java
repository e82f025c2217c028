/*
 * Concrete binding for the members screen: it maps an empty-state layout and the members
 * RecyclerView out of the root RelativeLayout into a three-slot array and passes them to
 * ListContainerBinding. There are no variables or observed fields, so the overrides only track a
 * pending-rebind flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;

/**
 * Binding for fragment_members: an empty-state layout and a members list.
 */
public class MembersEmptyStateBindingImpl extends ListContainerBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(IdRes.ll_empty_state, 1);
        viewIdMap.put(IdRes.rv_members, 2);
    }

    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public MembersEmptyStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: slot 0 for the root plus the two mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private MembersEmptyStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the empty-state layout and slot 2 is the list; localFieldCount is 0.
        super(bindingComponent, root, 0, (LinearLayoutCompat) bindings[1], (RecyclerView) bindings[2]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag once it is mapped, then registers this binding on the root.
        rootLayout.setTag(null);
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
        // Nothing to evaluate; this only marks bindings as done.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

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
