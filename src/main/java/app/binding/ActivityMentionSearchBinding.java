/*
 * Declares the view fields of the mention-search chat screen and the static helpers that inflate
 * its layout. The fields cover the message, reply and attachment lists, the chat input with
 * attach, record and send controls, a link preview card, message suggestions, the empty and
 * no-permission states, audio recording and an unread-message pill. Two fields hold nested
 * bindings instead of views. The inflate helpers hand LayoutRes.activity_mention_search to
 * ViewDataBinding.inflateInternal, and ActivityMentionSearchBindingImpl fills these fields from
 * the inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.community.utils.FlowLayout;
import com.google.android.material.card.MaterialCardView;
import com.vanniktech.emoji.EmojiEditText;

import res.LayoutRes;

/**
 * Binding base for activity_mention_search.
 */
public abstract class ActivityMentionSearchBinding extends ViewDataBinding {

    /**
     * Typed as a LinearLayoutCompat although named as a button, so click handling attaches to the
     * layout itself.
     */
    public final LinearLayoutCompat jumpToEndButton;

    public final MaterialCardView editCard;

    public final MaterialCardView linkCard;

    public final MaterialCardView moreSuggestionsCard;

    public final FrameLayout searchMentionsContainer;

    public final EmojiEditText chatInput;

    /**
     * A nested ConstraintRootBinding, not a view; call getRoot() on it for its ConstraintLayout.
     * The implementation passes null here when the matching view is absent from the tree, so check
     * for null before use.
     */
    public final ConstraintRootBinding emptySearchState;

    /**
     * A FlowLayout from the app's utilities, kept at its own type rather than as a general
     * ViewGroup.
     */
    public final FlowLayout filesFlow;

    public final FrameLayout channelsOnboardingFrame;

    public final LinearLayoutCompat mentionsFrame;

    public final FrameLayout parentMessageFrame;

    public final AppCompatImageButton attachButton;

    /**
     * An AppCompatImageView, unlike attachButton and sendButton, which are AppCompatImageButton
     * instances.
     */
    public final AppCompatImageView recordButton;

    public final AppCompatImageButton sendButton;

    public final AppCompatImageView linkCoverImage;

    public final AppCompatImageView siteIconImage;

    public final LinearLayoutCompat bottomLayout;

    public final LinearLayoutCompat emptyStateLayout;

    public final LinearLayoutCompat emptyStateMentionsLayout;

    public final LinearLayoutCompat parentMessageLayout;

    /**
     * The implementation fills this from bindings[0], the root view of the inflated layout.
     */
    public final RelativeLayout mainLayout;

    public final LinearLayoutCompat sendInnerLayout;

    public final LinearLayoutCompat sendMessageLayout;

    public final LottieAnimationView recordingLottie;

    public final ProgressBar progressBar;

    public final RelativeLayout audioRecordingLayout;

    public final RelativeLayout noPermissionLayout;

    public final RecyclerView attachmentsRecycler;

    public final RecyclerView messagesRecycler;

    public final RecyclerView repliesRecycler;

    /**
     * Two different scroll containers: a horizontal one here for suggestions and a
     * NestedScrollView below for replies.
     */
    public final HorizontalScrollView messageSuggestionsScroll;

    public final NestedScrollView repliesScroll;

    /**
     * Another nested binding rather than a view; like emptySearchState, it may be null when its
     * view is missing.
     */
    public final ParentMessageBinder shimmerLayout;

    /**
     * This field, unreadMessageLayout and unreadPillCloseImage use framework widget types rather
     * than AppCompat ones.
     */
    public final TextView readMessageText;

    public final AppCompatTextView audioDurationText;

    public final AppCompatTextView messageSuggestionText;

    public final AppCompatTextView noReplyPermissionText;

    public final AppCompatTextView repliesCountText;

    public final AppCompatTextView siteDescriptionText;

    public final AppCompatTextView siteNameText;

    public final AppCompatTextView siteTitleText;

    public final AppCompatTextView parentMessageTitleText;

    public final LinearLayout unreadMessageLayout;

    public final ImageView unreadPillCloseImage;

    /**
     * Stores each argument in its same-named field. The order must match the implementation's
     * super call exactly, because many parameters share a type: there are eight LinearLayoutCompat
     * and eight AppCompatTextView parameters. A swap among them still compiles and silently wires
     * the wrong view.
     */
    protected ActivityMentionSearchBinding(Object bindingComponent, View root, int localFieldCount, LinearLayoutCompat jumpToEndButton, MaterialCardView editCard, MaterialCardView linkCard, MaterialCardView moreSuggestionsCard, FrameLayout searchMentionsContainer, EmojiEditText chatInput, ConstraintRootBinding emptySearchState, FlowLayout filesFlow, FrameLayout channelsOnboardingFrame, LinearLayoutCompat mentionsFrame, FrameLayout parentMessageFrame, AppCompatImageButton attachButton, AppCompatImageView recordButton, AppCompatImageButton sendButton, AppCompatImageView linkCoverImage, AppCompatImageView siteIconImage, LinearLayoutCompat bottomLayout, LinearLayoutCompat emptyStateLayout, LinearLayoutCompat emptyStateMentionsLayout, LinearLayoutCompat parentMessageLayout, RelativeLayout mainLayout, LinearLayoutCompat sendInnerLayout, LinearLayoutCompat sendMessageLayout, LottieAnimationView recordingLottie, ProgressBar progressBar, RelativeLayout audioRecordingLayout, RelativeLayout noPermissionLayout, RecyclerView attachmentsRecycler, RecyclerView messagesRecycler, RecyclerView repliesRecycler, HorizontalScrollView messageSuggestionsScroll, NestedScrollView repliesScroll, ParentMessageBinder shimmerLayout, TextView readMessageText, AppCompatTextView audioDurationText, AppCompatTextView messageSuggestionText, AppCompatTextView noReplyPermissionText, AppCompatTextView repliesCountText, AppCompatTextView siteDescriptionText, AppCompatTextView siteNameText, AppCompatTextView siteTitleText, AppCompatTextView parentMessageTitleText, LinearLayout unreadMessageLayout, ImageView unreadPillCloseImage) {
        // Runs before any field is set, passing the component, the root and the observed-field
        // count to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.jumpToEndButton = jumpToEndButton;
        this.editCard = editCard;
        this.linkCard = linkCard;
        this.moreSuggestionsCard = moreSuggestionsCard;
        this.searchMentionsContainer = searchMentionsContainer;
        this.chatInput = chatInput;
        this.emptySearchState = emptySearchState;
        this.filesFlow = filesFlow;
        this.channelsOnboardingFrame = channelsOnboardingFrame;
        this.mentionsFrame = mentionsFrame;
        this.parentMessageFrame = parentMessageFrame;
        this.attachButton = attachButton;
        this.recordButton = recordButton;
        this.sendButton = sendButton;
        this.linkCoverImage = linkCoverImage;
        this.siteIconImage = siteIconImage;
        this.bottomLayout = bottomLayout;
        this.emptyStateLayout = emptyStateLayout;
        this.emptyStateMentionsLayout = emptyStateMentionsLayout;
        this.parentMessageLayout = parentMessageLayout;
        this.mainLayout = mainLayout;
        this.sendInnerLayout = sendInnerLayout;
        this.sendMessageLayout = sendMessageLayout;
        this.recordingLottie = recordingLottie;
        this.progressBar = progressBar;
        this.audioRecordingLayout = audioRecordingLayout;
        this.noPermissionLayout = noPermissionLayout;
        this.attachmentsRecycler = attachmentsRecycler;
        this.messagesRecycler = messagesRecycler;
        this.repliesRecycler = repliesRecycler;
        this.messageSuggestionsScroll = messageSuggestionsScroll;
        this.repliesScroll = repliesScroll;
        this.shimmerLayout = shimmerLayout;
        this.readMessageText = readMessageText;
        this.audioDurationText = audioDurationText;
        this.messageSuggestionText = messageSuggestionText;
        this.noReplyPermissionText = noReplyPermissionText;
        this.repliesCountText = repliesCountText;
        this.siteDescriptionText = siteDescriptionText;
        this.siteNameText = siteNameText;
        this.siteTitleText = siteTitleText;
        this.parentMessageTitleText = parentMessageTitleText;
        this.unreadMessageLayout = unreadMessageLayout;
        this.unreadPillCloseImage = unreadPillCloseImage;
    }

    /**
     * Inflates activity_mention_search with no parent and without attaching. The root therefore
     * gets no layout params from a container, and the caller must attach it. The binding component
     * passed on is the default one.
     */
    public static ActivityMentionSearchBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets a caller choose the binding component, while inflate forwards here with the default
     * one. The generic result of inflateInternal is inferred as this abstract type, and the
     * concrete object is whatever the data binding setup builds for this layout.
     */
    public static ActivityMentionSearchBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.activity_mention_search, null, false, bindingComponent);
    }
}
