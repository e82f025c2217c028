/*
 * Turns an inflated community layout into its binding object. getDataBinder looks the layout id up
 * in layoutNames, checks the root's tag against that name and picks the binding class. getLayoutId
 * goes the other way, from tag to id. Several layouts share one binding class, so a layout's name
 * need not match its class.
 */
package com.community;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivityMentionSearchBindingImpl;
import app.binding.ChatThreadBindingImpl;
import app.binding.ConfirmDialogBindingImpl;
import app.binding.ItemFilesBindingImpl;
import app.binding.MembersEmptyStateBindingImpl;
import app.binding.MembersListBindingImpl;
import app.binding.MentionItemBindingImpl;
import app.binding.RelativeRootBindingImpl;
import app.binding.TabPagerBindingImpl;
import app.binding.ToolbarCardBindingImpl;
import app.binding.VideoPlayerBindingImpl;
import res.LayoutRes;

/**
 * Maps the community layouts to their bindings in app.binding. A registered layout's root must
 * carry the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout id to layout name, and both lookups read it. A name added here without its own
     * switch case falls to the default branch and is built as VideoPlayerBindingImpl.
     */
    private static final SparseArray<String> layoutNames = new SparseArray<>();

    static {
        layoutNames.put(LayoutRes.activity_mention_search, "activity_mention_search");
        layoutNames.put(LayoutRes.chat_thread, "chat_thread");
        layoutNames.put(LayoutRes.fragment_message_delete_bottom_sheet, "fragment_message_delete_bottom_sheet");
        layoutNames.put(LayoutRes.item_files, "item_files");
        layoutNames.put(LayoutRes.fragment_members, "fragment_members");
        layoutNames.put(LayoutRes.fragment_mentions, "fragment_mentions");
        layoutNames.put(LayoutRes.item_mentions, "item_mentions");
        layoutNames.put(LayoutRes.item_message, "item_message");
        layoutNames.put(LayoutRes.dialog_all_reactions, "dialog_all_reactions");
        layoutNames.put(LayoutRes.toolbar_card, "toolbar_card");
        layoutNames.put(LayoutRes.video_player, "video_player");
        layoutNames.put(LayoutRes.dialog_choose_attachment, "dialog_choose_attachment");
        layoutNames.put(LayoutRes.dialog_message_suggestions, "dialog_message_suggestions");
        layoutNames.put(LayoutRes.fragment_report_and_block, "fragment_report_and_block");
        layoutNames.put(LayoutRes.fragment_recent_files, "fragment_recent_files");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = layoutNames.get(layoutId);
        // Unregistered ids give null rather than throwing, so callers must handle a null binding.
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        // A null tag and a wrong tag fail differently. A null tag throws RuntimeException; a
        // mismatch, such as layout/item_files_0 on a chat_thread root, throws
        // IllegalArgumentException.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // Switches on the name, not the id. fragment_members and fragment_recent_files both build
        // MembersEmptyStateBindingImpl, and three dialogs get bindings built from the view alone,
        // without the component.
        switch (name) {
            case "activity_mention_search": return new ActivityMentionSearchBindingImpl(component, view);
            case "chat_thread": return new ChatThreadBindingImpl(component, view);
            case "fragment_message_delete_bottom_sheet": return new ConfirmDialogBindingImpl(component, view);
            case "item_files": return new ItemFilesBindingImpl(component, view);
            case "fragment_members": return new MembersEmptyStateBindingImpl(component, view);
            case "fragment_mentions": return new MembersListBindingImpl(component, view);
            case "item_mentions": return new MentionItemBindingImpl(component, view);
            case "item_message": return new RelativeRootBindingImpl(component, view);
            case "dialog_all_reactions": return new TabPagerBindingImpl(component, view);
            case "toolbar_card": return new ToolbarCardBindingImpl(component, view);
            case "dialog_choose_attachment": return new app.binding.DialogChooseAttachmentBinding(view);
            case "dialog_message_suggestions": return new app.binding.MessageSuggestionsBinding(view);
            case "fragment_report_and_block": return new app.binding.ReportBlockBottomSheetBinding(view);
            case "fragment_recent_files": return new MembersEmptyStateBindingImpl(component, view);
            // Of the registered names, only video_player has no case of its own, so it is the only
            // one that reaches here.
            default: return new VideoPlayerBindingImpl(component, view);
        }
    }

    /**
     * The array form always returns null, so none of these layouts can be bound from several root
     * views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Scans the registered names one by one, rebuilding each expected tag. For example,
     * layout/toolbar_card_0 gives LayoutRes.toolbar_card, and an unknown tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < layoutNames.size(); i++) {
            if (("layout/" + layoutNames.valueAt(i) + "_0").equals(tag)) {
                return layoutNames.keyAt(i);
            }
        }
        return 0;
    }

    /**
     * Only id 0 has a name, _all; any other id maps to null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
