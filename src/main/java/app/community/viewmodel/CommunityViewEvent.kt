/*
 * Lists the requests the UI passes to the view model through handleViewEvent. Each case carries
 * the arguments of the matching CommunityRepository call under the same names, so a field follows
 * the repository's mapping rather than its literal meaning. Requests with no arguments are
 * objects.
 */
package app.community.viewmodel

import com.galridex.reader.community.ReportMessageOrUser
import com.galridex.reader.community.RequestLinkPreview

sealed class CommunityViewEvent {
    data class LoadChannel(val organizationId: String, val channelId: String) : CommunityViewEvent()
    data class LoadChannelMain(val organizationId: String) : CommunityViewEvent()
    data class LoadMembers(val organizationId: String, val channelId: String, val startAfter: Long?, val pages: Long?) : CommunityViewEvent()
    /**
     * MessageFragment sends "previous" as pages, with a null startAfter for the newest page.
     */
    data class LoadMessages(val organizationId: String, val channelId: String, val startAfter: String?, val pages: String) : CommunityViewEvent()
    data class LoadMessageFeed(val organizationId: String) : CommunityViewEvent()
    /**
     * pages is the page size; null becomes 20 in the repository.
     */
    data class LoadMessageReplies(val organizationId: String, val channelId: String, val startAfter: String?, val messageId: String, val pages: Long?) : CommunityViewEvent()
    /**
     * MessageFragment fills organizationId and channelId with the entity id and partialMessage
     * with the channel id.
     */
    data class LoadMessageSuggestions(val organizationId: String, val channelId: String, val partialMessage: String) : CommunityViewEvent()
    data class EditMessage(val organizationId: String, val channelId: String, val message: String, val messageId: String) : CommunityViewEvent()
    data class LoadUserList(val organizationId: String, val pages: String, val userName: String?) : CommunityViewEvent()
    data class LoadRecentFiles(val organizationId: String) : CommunityViewEvent()
    data class LoadLinkPreview(val requestLinkPreview: RequestLinkPreview) : CommunityViewEvent()
    data class LoadUgcContent(val organizationId: String) : CommunityViewEvent()
    data class ReportUserContent(val organizationId: String, val referenceId: String, val userId: String, val reportMessageOrUser: ReportMessageOrUser) : CommunityViewEvent()
    /**
     * The repository's reportContent reads organizationId as "entity/channel" and splits it at the
     * first slash.
     */
    data class ReportContent(val organizationId: String, val messageId: String, val reportMessageOrUser: ReportMessageOrUser) : CommunityViewEvent()
    object LoadEntities : CommunityViewEvent()
    object LoadUserSettings : CommunityViewEvent()
    /** Mention search: the channel's members whose name starts with query. */
    data class SearchMembers(val entityId: String?, val channelId: String?, val query: String) : CommunityViewEvent()
}
