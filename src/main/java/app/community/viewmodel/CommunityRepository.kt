/*
 * Maps each view-model request to one suspend call on CommunityApi.api, often reordering or
 * repacking arguments to fit the endpoint. Each function returns the API call's result as it is,
 * so handling errors is left to the callers. The api getter reads CommunityApi.api on every access
 * rather than caching it.
 */
package app.community.viewmodel

import com.community.retrofit.CommunityApi
import com.galridex.reader.community.Metadata
import com.galridex.reader.community.ReportMessageOrUser
import com.galridex.reader.community.RequestLinkPreview
import com.galridex.reader.community.SendMessage

/** One call of ApiInterface per view event. organizationId is the entity's id. */
object CommunityRepository {
    private val api get() = CommunityApi.api

    suspend fun getChannel(organizationId: String, channelId: String) = api.getChannelDetail(organizationId, channelId)
    suspend fun getChannelMain(organizationId: String) = api.getChannels(organizationId)
    /**
     * startAfter and pages pass through unchanged, and either may be null.
     */
    suspend fun getMembers(organizationId: String, channelId: String, startAfter: Long?, pages: Long?) =
        api.getChannelMembers(organizationId, channelId, startAfter, pages)

    /** pages is the batch: "previous" pages back from startAfter. */
    suspend fun getMessages(organizationId: String, channelId: String, startAfter: String?, pages: String) =
        api.getChannelMessages(organizationId, channelId, startAfter, pages)

    /** The feed of messages that mention the user, newest first; organizationId is its offset date. */
    suspend fun getMessageFeed(organizationId: String) = api.getMentionsMessages(organizationId.ifEmpty { null })

    /** Member search (the mentions endpoint): channelId travels in pages, the name in referenceId. */
    suspend fun getUserList(organizationId: String, pages: String, referenceId: String?) =
        api.getMentions(organizationId, pages, referenceId)

    /**
     * A null page size falls back to 20 replies; messageId moves ahead of startAfter in the
     * endpoint's argument order.
     */
    suspend fun getMessageReplies(organizationId: String, channelId: String, startAfter: String?, messageId: String, pages: Long?) =
        api.getMessageReplies(organizationId, channelId, messageId, startAfter, limit = pages ?: 20)

    /** The endpoint takes workspace, entity and channel: partialMessage carries the channel. */
    suspend fun getMessageSuggestions(organizationId: String, channelId: String, partialMessage: String) =
        api.getMessageSuggestions(organizationId, channelId, partialMessage)

    suspend fun getRecentFiles(organizationId: String) = api.getAllFiles(organizationId)
    /**
     * The edit body is a SendMessage built from the text alone.
     */
    suspend fun editMessage(organizationId: String, channelId: String, message: String, messageId: String) =
        api.editMessage(organizationId, channelId, messageId, SendMessage(message))

    /**
     * A null parentId posts to the channel, and a message id posts a reply under it; metadata
     * defaults to null for text-only messages.
     */
    suspend fun sendMessage(organizationId: String, channelId: String, message: String, parentId: String?, metadata: Metadata? = null) =
        api.sendMessage(organizationId, channelId, SendMessage(message, parentId, metadata))

    suspend fun getEntities() = api.getEntities()
    suspend fun getLinkPreview(requestLinkPreview: RequestLinkPreview) = api.getLinksPreview(requestLinkPreview)
    suspend fun getUgcContent(organizationId: String) = api.getUGCReasons(organizationId)
    /**
     * data is changed in place: its userId is set before the request, so the caller's object keeps
     * that id afterwards.
     */
    suspend fun reportUserContent(organizationId: String, referenceId: String, userId: String, data: ReportMessageOrUser) =
        api.reportUser(organizationId, referenceId, data.also { it.userId = userId })

    /** organizationId is "entity/channel" here, as the report endpoint needs both. */
    suspend fun reportContent(organizationId: String, messageId: String, data: ReportMessageOrUser) =
        api.reportMessage(organizationId.substringBefore('/'), organizationId.substringAfter('/'), messageId, data)

    suspend fun getUserSettings() = api.getUserSettings()
}
