/*
 * Concrete binding for item_files: the constructor maps the four child views by ID into a
 * five-slot array, assigns them to the inherited fields and marks bindings as pending. With no
 * variables or observed fields, the remaining overrides only set or clear dirtyFlags or report
 * nothing as handled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.IdRes;

/**
 * Binding for item_files.
 */
public class ItemFilesBindingImpl extends ItemFilesBinding {

    /**
     * Slot 0 is left out of this map, and the constructor reads it as the root LinearLayoutCompat;
     * slots 1 to 4 come from these IDs.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(IdRes.iv_image, 1);
        viewIdMap.put(IdRes.iv_icon, 2);
        viewIdMap.put(IdRes.txt_title, 3);
        viewIdMap.put(IdRes.txt_time, 4);
    }

    /**
     * Nonzero means a rebind is pending; it starts at -1.
     */
    private long dirtyFlags = -1L;
    private final LinearLayoutCompat rootLayout;

    public ItemFilesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots, because the highest index used is 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ItemFilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order: slot 2 (iv_icon) feeds iconImage, slot 1 (iv_image)
        // feeds imageView, slot 4 feeds the time text and slot 3 the title.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
        rootLayout = (LinearLayoutCompat) bindings[0];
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
