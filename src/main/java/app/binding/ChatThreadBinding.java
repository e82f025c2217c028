package app.binding;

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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.community.utils.FlowLayout;
import com.google.android.material.card.MaterialCardView;
import com.vanniktech.emoji.EmojiEditText;

/**
 * Binding contract for the chat thread layout: the views of activity_mention_search without its
 * two empty-state views.
 */
public abstract class ChatThreadBinding extends ViewDataBinding {

    public final LinearLayoutCompat jumpToEndButton, mentionsFrame, bottomLayout, emptyStateLayout, parentMessageLayout, sendInnerLayout, sendMessageLayout;
    public final MaterialCardView editCard, linkCard, moreSuggestionsCard;
    public final FrameLayout searchMentionsContainer, channelsOnboardingFrame, parentMessageFrame;
    public final EmojiEditText chatInput;
    public final FlowLayout filesFlow;
    public final AppCompatImageButton attachButton, sendButton;
    public final AppCompatImageView recordButton, linkCoverImage, siteIconImage;
    public final RelativeLayout rootLayout, audioRecordingLayout, noPermissionLayout;
    public final LottieAnimationView recordingLottie;
    public final ProgressBar progressBar;
    public final RecyclerView attachmentsRecycler, messagesRecycler, repliesRecycler;
    public final HorizontalScrollView messageSuggestionsScroll;
    public final NestedScrollView repliesScroll;
    public final ParentMessageBinder shimmerLayout;
    public final TextView readMessageText;
    public final AppCompatTextView audioDurationText, messageSuggestionText, noReplyPermissionText, repliesCountText, siteDescriptionText, siteNameText, siteTitleText, parentMessageTitleText;
    public final LinearLayout unreadMessageLayout;
    public final ImageView unreadPillCloseImage;

    protected ChatThreadBinding(Object bindingComponent, View root, int localFieldCount, LinearLayoutCompat jumpToEndButton, MaterialCardView editCard, MaterialCardView linkCard, MaterialCardView moreSuggestionsCard, FrameLayout searchMentionsContainer, EmojiEditText chatInput, FlowLayout filesFlow, FrameLayout channelsOnboardingFrame, LinearLayoutCompat mentionsFrame, FrameLayout parentMessageFrame, AppCompatImageButton attachButton, AppCompatImageView recordButton, AppCompatImageButton sendButton, AppCompatImageView linkCoverImage, AppCompatImageView siteIconImage, LinearLayoutCompat bottomLayout, LinearLayoutCompat emptyStateLayout, LinearLayoutCompat parentMessageLayout, RelativeLayout rootLayout, LinearLayoutCompat sendInnerLayout, LinearLayoutCompat sendMessageLayout, LottieAnimationView recordingLottie, ProgressBar progressBar, RelativeLayout audioRecordingLayout, RelativeLayout noPermissionLayout, RecyclerView attachmentsRecycler, RecyclerView messagesRecycler, RecyclerView repliesRecycler, HorizontalScrollView messageSuggestionsScroll, NestedScrollView repliesScroll, ParentMessageBinder shimmerLayout, TextView readMessageText, AppCompatTextView audioDurationText, AppCompatTextView messageSuggestionText, AppCompatTextView noReplyPermissionText, AppCompatTextView repliesCountText, AppCompatTextView siteDescriptionText, AppCompatTextView siteNameText, AppCompatTextView siteTitleText, AppCompatTextView parentMessageTitleText, LinearLayout unreadMessageLayout, ImageView unreadPillCloseImage) {
        super(bindingComponent, root, localFieldCount);
        this.jumpToEndButton = jumpToEndButton;
        this.editCard = editCard;
        this.linkCard = linkCard;
        this.moreSuggestionsCard = moreSuggestionsCard;
        this.searchMentionsContainer = searchMentionsContainer;
        this.chatInput = chatInput;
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
        this.parentMessageLayout = parentMessageLayout;
        this.rootLayout = rootLayout;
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
}
