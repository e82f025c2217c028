/*
 * Connects the chat-thread layout's views to the typed fields of ChatThreadBinding. The public
 * constructor walks the inflated tree once through ViewDataBinding.mapBindings, which fills a
 * 43-slot array using viewIdMap. The private constructor then casts each slot and hands it to the
 * base class in the base constructor's parameter order. The binding accepts no variables and
 * observes no fields, so invalidateAll, requestRebind and executeBindings only set and clear one
 * dirty bit and never touch a view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ChatThreadBindingImpl extends ChatThreadBinding  {

    /**
     * Gives each view id its slot in the bindings array. Slots 0 and 1 are not listed, so
     * mapBindings fills them from binding tags: the root and the inner content layout. Slot
     * numbers must match the casts in the private constructor; for example, edt_chat is put in
     * slot 32, and slot 32 is cast to EmojiEditText.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(res.IdRes.shimmer_layout, 2);
        viewIdMap.put(res.IdRes.un_read_message, 3);
        viewIdMap.put(res.IdRes.tv_read_message, 4);
        viewIdMap.put(res.IdRes.un_read_pill_close, 5);
        viewIdMap.put(res.IdRes.scroll_replies, 6);
        viewIdMap.put(res.IdRes.ll_parent_message, 7);
        viewIdMap.put(res.IdRes.txt_title_parent_message, 8);
        viewIdMap.put(res.IdRes.frame_parent_message, 9);
        viewIdMap.put(res.IdRes.txt_replies_count, 10);
        viewIdMap.put(res.IdRes.rv_replies, 11);
        viewIdMap.put(res.IdRes.rv_messages, 12);
        viewIdMap.put(res.IdRes.ll_empty_state, 13);
        viewIdMap.put(res.IdRes.progress_bar, 14);
        viewIdMap.put(res.IdRes.frame_channels_onboarding, 15);
        viewIdMap.put(res.IdRes.frame_mentions, 16);
        viewIdMap.put(res.IdRes.card_link, 17);
        viewIdMap.put(res.IdRes.txt_site_title, 18);
        viewIdMap.put(res.IdRes.iv_link_cover, 19);
        viewIdMap.put(res.IdRes.txt_site_description, 20);
        viewIdMap.put(res.IdRes.iv_site_icon, 21);
        viewIdMap.put(res.IdRes.txt_site_name, 22);
        viewIdMap.put(res.IdRes.ll_bottom, 23);
        viewIdMap.put(res.IdRes.scroll_message_suggestions, 24);
        viewIdMap.put(res.IdRes.txt_message_suggestion, 25);
        viewIdMap.put(res.IdRes.card_more_suggestions, 26);
        viewIdMap.put(res.IdRes.rl_no_permission, 27);
        viewIdMap.put(res.IdRes.txt_no_reply_permission, 28);
        viewIdMap.put(res.IdRes.ll_send_message, 29);
        viewIdMap.put(res.IdRes.card_edt, 30);
        viewIdMap.put(res.IdRes.ll_send_inner, 31);
        viewIdMap.put(res.IdRes.edt_chat, 32);
        viewIdMap.put(res.IdRes.ib_attach, 33);
        viewIdMap.put(res.IdRes.ib_record, 34);
        viewIdMap.put(res.IdRes.rv_attachments, 35);
        viewIdMap.put(res.IdRes.rl_audio_recording, 36);
        viewIdMap.put(res.IdRes.lottie_recording, 37);
        viewIdMap.put(res.IdRes.txt_audio_duration, 38);
        viewIdMap.put(res.IdRes.ib_send, 39);
        viewIdMap.put(res.IdRes.flow_files, 40);
        viewIdMap.put(res.IdRes.btn_jumpToEnd, 41);
        viewIdMap.put(res.IdRes.container_search_metions, 42);
    }

    /**
     * Inner layout from slot 1. It is kept in this class rather than the base class and is used
     * only in the constructor.
     */
    private final LinearLayoutCompat contentLayout;

    /**
     * Starts with every bit set. The constructor narrows it to 0x1 through invalidateAll.
     */
    private long dirtyFlags = -1;


    public ChatThreadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 43 is one more than the highest slot in viewIdMap (42), so every mapped view has a slot.
        // The null argument means no included layouts are tracked.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, null, viewIdMap));
    }

    private ChatThreadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes arguments in its parameter order, not slot order. localFieldCount is 0
        // because nothing is observed. A view that is absent leaves its slot null, and casting
        // null passes null on. Slot 2 (shimmer_layout) goes through ParentMessageBinder.bind only
        // when present; otherwise null is passed.
        super(bindingComponent, root, 0
                , (LinearLayoutCompat) bindings[41]
                , (com.google.android.material.card.MaterialCardView) bindings[30]
                , (com.google.android.material.card.MaterialCardView) bindings[17]
                , (com.google.android.material.card.MaterialCardView) bindings[26]
                , (android.widget.FrameLayout) bindings[42]
                , (com.vanniktech.emoji.EmojiEditText) bindings[32]
                , (com.community.utils.FlowLayout) bindings[40]
                , (android.widget.FrameLayout) bindings[15]
                , (LinearLayoutCompat) bindings[16]
                , (android.widget.FrameLayout) bindings[9]
                , (AppCompatImageButton) bindings[33]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
                , (AppCompatImageButton) bindings[39]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
                , (LinearLayoutCompat) bindings[23]
                , (LinearLayoutCompat) bindings[13]
                , (LinearLayoutCompat) bindings[7]
                , (RelativeLayout) bindings[0]
                , (LinearLayoutCompat) bindings[31]
                , (LinearLayoutCompat) bindings[29]
                , (com.airbnb.lottie.LottieAnimationView) bindings[37]
                , (android.widget.ProgressBar) bindings[14]
                , (RelativeLayout) bindings[36]
                , (RelativeLayout) bindings[27]
                , (RecyclerView) bindings[35]
                , (RecyclerView) bindings[12]
                , (RecyclerView) bindings[11]
                , (android.widget.HorizontalScrollView) bindings[24]
                , (androidx.core.widget.NestedScrollView) bindings[6]
                , bindings[2] != null ? ParentMessageBinder.bind((View)bindings[2]) : null
                , (android.widget.TextView) bindings[4]
                , (AppCompatTextView) bindings[38]
                , (AppCompatTextView) bindings[25]
                , (AppCompatTextView) bindings[28]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[20]
                , (AppCompatTextView) bindings[22]
                , (AppCompatTextView) bindings[18]
                , (AppCompatTextView) bindings[8]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[5]
        );
        // rootLayout is the base-class field filled from slot 0. Its binding tag has served its
        // purpose, so it is cleared.
        this.rootLayout.setTag(null);
        // Slot 1 has no id entry and is found by its binding tag, which is cleared the same way as
        // the root's.
        this.contentLayout = (LinearLayoutCompat) bindings[1];
        this.contentLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Leaves exactly one dirty bit set, so hasPendingBindings() reports true until executeBindings() runs.
        invalidateAll();
    }

    /**
     * True from construction until the first executeBindings, and again after every invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as invalidateAll and executeBindings(), so a change made on another thread is
        // seen.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // The flag is set before requestRebind, so a rebind scheduled by that call sees pending
        // work. The request itself is made outside the lock.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Always false: with localFieldCount 0 there are no observed fields whose change could call
     * for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty bits because nothing is bound to views. Afterwards hasPendingBindings
     * returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Returns false for every variable id, so callers see any variable as not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
