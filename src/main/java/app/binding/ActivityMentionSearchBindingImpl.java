/*
 * Concrete binding for the mention-search layout: it locates every view once, fills the fields
 * declared by ActivityMentionSearchBinding and then tracks a pending-rebind flag. The constructor
 * asks ViewDataBinding.mapBindings to walk the root and drop each view into a 45-slot array, using
 * viewIdMap to turn view IDs into slot numbers. It then casts each slot to its field's type. The
 * layout declares no variables or observed fields, so binding work reduces to setting and clearing
 * dirtyFlags, and setVariable and onFieldChange report nothing as handled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.community.utils.FlowLayout;
import com.google.android.material.card.MaterialCardView;
import com.vanniktech.emoji.EmojiEditText;

import res.IdRes;

/**
 * Binding for activity_mention_search.
 */
public class ActivityMentionSearchBindingImpl extends ActivityMentionSearchBinding {

    /**
     * Maps view IDs to slot indices 2 to 44 in the bindings array. Slots 0 and 1 are not listed,
     * yet the constructor reads both and calls setTag on them, so mapBindings has to fill them by
     * other means. Each index must agree with the cast in the constructor; for example,
     * btn_jumpToEnd goes to slot 42, which becomes jumpToEndButton.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(IdRes.shimmer_layout, 2);
        viewIdMap.put(IdRes.empty_search_state, 3);
        viewIdMap.put(IdRes.un_read_message, 4);
        viewIdMap.put(IdRes.tv_read_message, 5);
        viewIdMap.put(IdRes.un_read_pill_close, 6);
        viewIdMap.put(IdRes.scroll_replies, 7);
        viewIdMap.put(IdRes.ll_parent_message, 8);
        viewIdMap.put(IdRes.txt_title_parent_message, 9);
        viewIdMap.put(IdRes.frame_parent_message, 10);
        viewIdMap.put(IdRes.txt_replies_count, 11);
        viewIdMap.put(IdRes.rv_replies, 12);
        viewIdMap.put(IdRes.rv_messages, 13);
        viewIdMap.put(IdRes.ll_empty_state, 14);
        viewIdMap.put(IdRes.progress_bar, 15);
        viewIdMap.put(IdRes.frame_channels_onboarding, 16);
        viewIdMap.put(IdRes.frame_mentions, 17);
        viewIdMap.put(IdRes.card_link, 18);
        viewIdMap.put(IdRes.txt_site_title, 19);
        viewIdMap.put(IdRes.iv_link_cover, 20);
        viewIdMap.put(IdRes.txt_site_description, 21);
        viewIdMap.put(IdRes.iv_site_icon, 22);
        viewIdMap.put(IdRes.txt_site_name, 23);
        viewIdMap.put(IdRes.ll_bottom, 24);
        viewIdMap.put(IdRes.scroll_message_suggestions, 25);
        viewIdMap.put(IdRes.txt_message_suggestion, 26);
        viewIdMap.put(IdRes.card_more_suggestions, 27);
        viewIdMap.put(IdRes.rl_no_permission, 28);
        viewIdMap.put(IdRes.txt_no_reply_permission, 29);
        viewIdMap.put(IdRes.ll_send_message, 30);
        viewIdMap.put(IdRes.card_edt, 31);
        viewIdMap.put(IdRes.ll_send_inner, 32);
        viewIdMap.put(IdRes.edt_chat, 33);
        viewIdMap.put(IdRes.ib_attach, 34);
        viewIdMap.put(IdRes.ib_record, 35);
        viewIdMap.put(IdRes.rv_attachments, 36);
        viewIdMap.put(IdRes.rl_audio_recording, 37);
        viewIdMap.put(IdRes.lottie_recording, 38);
        viewIdMap.put(IdRes.txt_audio_duration, 39);
        viewIdMap.put(IdRes.ib_send, 40);
        viewIdMap.put(IdRes.flow_files, 41);
        viewIdMap.put(IdRes.btn_jumpToEnd, 42);
        viewIdMap.put(IdRes.container_search_metions, 43);
        viewIdMap.put(IdRes.ll_empty_state_mentions, 44);
    }

    /**
     * Starts at -1 so that a fresh binding reports pending bindings. invalidateAll sets it to 1,
     * executeBindings clears it to 0, and hasPendingBindings tests it against 0.
     */
    private long dirtyFlags = -1L;
    private final LinearLayoutCompat containerLayout;

    public ActivityMentionSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 45 is the slot count: the highest index used is 44, so 44 + 1 slots are needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, null, viewIdMap));
    }

    private ActivityMentionSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a fixed slot. The two nested bindings, slot 3 for emptySearchState and
        // slot 2 for shimmerLayout, are built only when their slot is non-null; otherwise the
        // field gets null. localFieldCount is 0 because nothing is observed.
        super(bindingComponent, root, 0, (LinearLayoutCompat) bindings[42], (MaterialCardView) bindings[31], (MaterialCardView) bindings[18], (MaterialCardView) bindings[27], (FrameLayout) bindings[43], (EmojiEditText) bindings[33], bindings[3] != null ? ConstraintRootBinding.bind((View) bindings[3]) : null, (FlowLayout) bindings[41], (FrameLayout) bindings[16], (LinearLayoutCompat) bindings[17], (FrameLayout) bindings[10], (AppCompatImageButton) bindings[34], (AppCompatImageView) bindings[35], (AppCompatImageButton) bindings[40], (AppCompatImageView) bindings[20], (AppCompatImageView) bindings[22], (LinearLayoutCompat) bindings[24], (LinearLayoutCompat) bindings[14], (LinearLayoutCompat) bindings[44], (LinearLayoutCompat) bindings[8], (RelativeLayout) bindings[0], (LinearLayoutCompat) bindings[32], (LinearLayoutCompat) bindings[30], (LottieAnimationView) bindings[38], (ProgressBar) bindings[15], (RelativeLayout) bindings[37], (RelativeLayout) bindings[28], (RecyclerView) bindings[36], (RecyclerView) bindings[13], (RecyclerView) bindings[12], (HorizontalScrollView) bindings[25], (NestedScrollView) bindings[7], bindings[2] != null ? ParentMessageBinder.bind((View) bindings[2]) : null, (TextView) bindings[5], (AppCompatTextView) bindings[39], (AppCompatTextView) bindings[26], (AppCompatTextView) bindings[29], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[21], (AppCompatTextView) bindings[23], (AppCompatTextView) bindings[19], (AppCompatTextView) bindings[9], (LinearLayout) bindings[4], (ImageView) bindings[6]);
        // Clears the tags on the root and on the inner container once they have been mapped.
        mainLayout.setTag(null);
        containerLayout = (LinearLayoutCompat) bindings[1];
        containerLayout.setTag(null);
        // Records this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All reads and writes of dirtyFlags happen under this object's lock.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so executing bindings only marks them as done.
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
        // Nothing is observed, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable with that ID exists on this layout.
        return false;
    }
}
