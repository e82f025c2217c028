/*
 * Fills TabPagerBinding from an inflated view. mapBindings puts the root in slot 0 by its binding
 * tag and tab_layout and view_pager in slots 1 and 2. The private constructor casts both to the
 * library's RecyclerTabLayout and InfiniteViewPager. No variables or observed fields exist, so
 * invalidateAll and executeBindings only set and clear one dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.cuichanghao.library.InfiniteViewPager;
import cc.cuichanghao.library.RecyclerTabLayout;

public class TabPagerBindingImpl extends TabPagerBinding  {

    /**
     * tab_layout is put in slot 1 and becomes tabLayout; view_pager is put in slot 2 and becomes
     * viewPager.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(res.IdRes.tab_layout, 1);
        viewIdMap.put(res.IdRes.view_pager, 2);
    }

    private final LinearLayoutCompat rootLayout;

    private long dirtyFlags = -1;


    public TabPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerTabLayout) bindings[1]
                , (InfiniteViewPager) bindings[2]
        );
        // Slot 0 is cast to LinearLayoutCompat, so a root of another type fails here with
        // ClassCastException. Its tag is cleared next.
        this.rootLayout = (LinearLayoutCompat) bindings[0];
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
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is declined with false.
        return false;
    }
}
