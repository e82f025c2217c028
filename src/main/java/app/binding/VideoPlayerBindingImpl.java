/*
 * Fills VideoPlayerBinding from an inflated player view. mapBindings puts the RelativeLayout root
 * in slot 0 by its binding tag and the videoView, progress_bar and ib_close views in slots 1 to 3.
 * The private constructor passes those three to the base in reverse slot order. No variables
 * exist, so the dirty-flag methods only set and clear one bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class VideoPlayerBindingImpl extends VideoPlayerBinding  {

    /**
     * Example: ib_close is put in slot 3, and that slot is cast to MaterialCardView and passed
     * first. videoView is put in slot 1 and passed last as a VideoView.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(res.IdRes.videoView, 1);
        viewIdMap.put(res.IdRes.progress_bar, 2);
        viewIdMap.put(res.IdRes.ib_close, 3);
    }

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;


    public VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialCardView) bindings[3]
                , (ProgressBar) bindings[2]
                , (VideoView) bindings[1]
        );
        // Root from slot 0, held only so its binding tag can be cleared.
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
            dirtyFlags = 0;
        }
    }

    /**
     * Returns false for every id, as this binding has no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
