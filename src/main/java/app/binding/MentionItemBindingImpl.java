/*
 * Fills MentionItemBinding from an inflated mention row. mapBindings puts the root in slot 0 by
 * its binding tag and six id-matched views in slots 1 to 6. The private constructor casts them in
 * the base constructor's order. With no variables or observed fields, the dirty-flag methods only
 * set and clear one bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class MentionItemBindingImpl extends MentionItemBinding  {

    /**
     * Example: card_channel_here is put in slot 4, which the constructor passes first as
     * channelHereCard. card_user is put in slot 1 and becomes userCard.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(res.IdRes.card_user, 1);
        viewIdMap.put(res.IdRes.iv_user, 2);
        viewIdMap.put(res.IdRes.txt_initials, 3);
        viewIdMap.put(res.IdRes.card_channel_here, 4);
        viewIdMap.put(res.IdRes.txt_name, 5);
        viewIdMap.put(res.IdRes.txt_sub_text, 6);
    }

    /**
     * Root from slot 0, held only so its binding tag can be cleared in the constructor.
     */
    private final LinearLayoutCompat rootLayout;

    private long dirtyFlags = -1;


    public MentionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private MentionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor's fields, not the slots: 4, 1, 2, 3, 5, 6.
        super(bindingComponent, root, 0
                , (MaterialCardView) bindings[4]
                , (MaterialCardView) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[6]
        );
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
            // Resets the pending state only; there are no expressions to apply.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
