/*
 * Declares the community back end's REST endpoints for Retrofit: entities, channels, members,
 * paged channel messages, search and replies, mentions, reports, audio rooms, file upload, link
 * previews and user info. Suspend methods answer with NetworkResponse, the shape
 * ErrorConvertingCall produces, so a failure arrives as an ApiError value. The other methods
 * return plain Calls for the caller to enqueue. Some URLs are declared in both forms, as
 * getChannels with getChannelsCall and getChannelDetail with getChannelDetailCall.
 */
package com.community.retrofit

import com.galridex.reader.community.AudioRoom
import com.galridex.reader.community.ChannelMainResponse
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.CommunityUnreadResponce
import com.galridex.reader.community.EntitiesResponse
import com.galridex.reader.community.Entity
import com.galridex.reader.community.FileUploadResponse
import com.galridex.reader.community.Link
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.Member
import com.galridex.reader.community.MembersResponse
import com.galridex.reader.community.MessageMainResponse
import com.galridex.reader.community.MessageSuggestions
import com.galridex.reader.community.RecentFilesMainResponse
import com.galridex.reader.community.ReportMessageOrUser
import com.galridex.reader.community.RequestLinkPreview
import com.galridex.reader.community.SendMessage
import com.galridex.reader.community.UGCResponseModel
import com.galridex.reader.community.UserInfo
import com.galridex.reader.community.UserSettings
import com.galridex.reader.community.MessageModel
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import users.BlockedUserList

interface ApiInterface {
    @GET("v1/web/entities")
    suspend fun getEntities(): NetworkResponse<EntitiesResponse, NetworkError>

    /**
     * Retrofit URL-encodes the value before substituting it into the {entity_uuid} segment.
     */
    @GET("v1/web/entities/{entity_uuid}")
    fun getEntityDetails(
        @Path("entity_uuid")
        entityUUID: String
    ): Call<Entity>

    /**
     * Same URL as getChannelsCall; this form suspends and returns NetworkResponse instead of a
     * Call.
     */
    @GET("v1/web/entities/{entity_uuid}/channels")
    suspend fun getChannels(@Path("entity_uuid") entityUUID: String): NetworkResponse<ChannelMainResponse, NetworkError>

    @GET("v1/web/entities/{entity_uuid}/channels")
    fun getChannelsCall(@Path("entity_uuid") entityUUID: String): Call<ChannelMainResponse>

    /**
     * Retrofit leaves a null offset or limit out of the query string entirely.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/members")
    suspend fun getChannelMembers(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Query("offset") offset: Long?,
        @Query("limit") limit: Long?
    ): NetworkResponse<MembersResponse, NetworkError>

    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}")
    suspend fun getChannelDetail(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String
    ): NetworkResponse<ChannelModel, NetworkError>

    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}")
    fun getChannelDetailCall(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String
    ): Call<ChannelModel>

    /**
     * Unlike the v1 paths, blockUser and unBlockUser have no version prefix; they resolve against
     * the same base URL, and their response body is ignored as Void.
     */
    @POST("users/{userId}/block")
    fun blockUser(
        @Path("userId") userId: String,
    ): Call<Void>

    @POST("users/{userId}/unblock")
    fun unBlockUser(
        @Path("userId") userId: String
    ): Call<Void>

    /**
     * reportUser and reportMessage send the same ReportMessageOrUser body, and both answer with
     * UGCResponseModel, the type getUGCReasons also returns.
     */
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/members/report")
    suspend fun reportUser(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Body reportMessageOrUser: ReportMessageOrUser
    ): NetworkResponse<UGCResponseModel, NetworkError>

    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}/report")
    suspend fun reportMessage(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Path("message_uuid") messageUUID: String,
        @Body reportMessageOrUser: ReportMessageOrUser
    ): NetworkResponse<UGCResponseModel, NetworkError>

    @POST("users/blocked")
    suspend fun getBlockedUserList(): NetworkResponse<BlockedUserList, NetworkError>

    /**
     * The page size is fixed at 40 in the path. Retrofit appends offsetDate, batch and canMention
     * after it and drops any that are null.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages?limit=40")
    suspend fun getChannelMessages(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Query("offsetDate") date: String?,
        @Query("batch") batch: String?,
        @Query("canMention") canMention: Boolean? = true
    ): NetworkResponse<MessageMainResponse, NetworkError>

    /**
     * Called with only a date, this asks for 40 messages with batch "previous".
     */
    @GET("v1/web/mentions")
    suspend fun getMentionsMessages(
        @Query("offsetDate") date: String?,
        @Query("limit") limit: Int = 40,
        @Query("batch") batch: String? = "previous",
    ): NetworkResponse<MessageMainResponse, NetworkError>

    /**
     * Searches one channel by the text in q, paging by offsetDate with the same 40 and "previous"
     * defaults as mentions.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/message/search")
    suspend fun getSearchMessages(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Query("offsetDate") date: String?,
        @Query("q") query: String?,
        @Query("limit") limit: Int = 40,
        @Query("batch") batch: String? = "previous"

    ): NetworkResponse<MessageMainResponse, NetworkError>

    @GET("v1/web/user/activity-status")
    fun getCommunityUnreadStatus(): Call<CommunityUnreadResponce>

    @HTTP(hasBody = true, method = "DELETE", path = "v1/auth/fcm-tokens")
    fun deleteUserFCM(@Body userInfo: UserInfo): Call<Void>

    /**
     * Searches a channel's members by q and returns a bare list, not a paged response.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/members/search")
    suspend fun getMentions(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Query("q") query: String?
    ): NetworkResponse<List<Member>, NetworkError>

    /**
     * Sends MarkUnread for one message and gets a MarkUnread object back.
     */
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/message/{message_uuid}/unread")
    fun markMessageAsUnread(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Path("message_uuid") messageUUID: String,
        @Body markUnread: MarkUnread,
    ): Call<MarkUnread>

    /**
     * createAudioRoom, endAudioRoom and joinAudioRoom each target one channel's ars path and each
     * return an AudioRoom.
     */
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/ars")
    fun createAudioRoom(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Body audioRoom: AudioRoom,
    ): Call<AudioRoom>

    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/ars/end")
    fun endAudioRoom(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
    ): Call<AudioRoom>

    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/ars/join")
    fun joinAudioRoom(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
    ): Call<AudioRoom>

    /**
     * The type segment selects which set of report reasons comes back.
     */
    @GET("v1/web/ugcreport/{type}/reasons")
    suspend fun getUGCReasons(@Path("type") type: String): NetworkResponse<UGCResponseModel, NetworkError>

    /**
     * The body is typed Any, so the caller must handle whatever the converter produces.
     */
    @GET("v1/web/messages/{message_uuid}")
    fun getMessageDetails(@Path("message_uuid") messageUUID: String): Call<Any>

    /**
     * Unless told otherwise, asks for 20 replies together with the parent message, with mentions
     * allowed.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}/replies")
    suspend fun getMessageReplies(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Path("message_uuid") messageUUID: String,
        @Query("offsetDate") date: String?,
        @Query("canMention") canMention: Boolean? = true,
        @Query("includeMessage") includeMessage: Boolean? = true,
        @Query("limit") limit: Long? = 20,
    ): NetworkResponse<MessageMainResponse, NetworkError>

    /**
     * Each MultipartBody.Part in the list goes as a separate part of one multipart request, and
     * the Accept header allows any response type.
     */
    @Multipart
    @POST("v1/misc/upload-file")
    @Headers("Accept: */*")
    fun updateMessageMedia(
        @Part files: List<MultipartBody.Part>
    ): Call<FileUploadResponse>

    /**
     * This path is keyed by channel alone, under v1/web/channel, not under an entity.
     */
    @GET("v1/web/channel/{channelUUID}/files")
    suspend fun getAllFiles(@Path("channelUUID") channelUUID: String): NetworkResponse<RecentFilesMainResponse, NetworkError>

    @PATCH("v1/auth/info")
    fun updateUserInfo(@Body userInfo: UserInfo): Call<Void>

    /**
     * Returns one Link for each preview the server builds from the request.
     */
    @POST("v1/misc/links-preview")
    suspend fun getLinksPreview(@Body requestLinkPreview: RequestLinkPreview): NetworkResponse<ArrayList<Link>, NetworkError>

    @GET("v1/auth/info")
    fun getUserInfo(): Call<Member>

    /**
     * Unlike the other channel paths, this one needs a workspace UUID in front of the entity UUID.
     */
    @GET("v1/web/entities/{workspace_uuid}/entities/{entity_uuid}/channels/{channel_uuid}/message-suggestions")
    suspend fun getMessageSuggestions(
        @Path("workspace_uuid") workspaceUUID: String,
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
    ): NetworkResponse<MessageSuggestions, NetworkError>

    /**
     * Answers with the created message as a MessageModel.
     */
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages")
    suspend fun sendMessage(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Body message: SendMessage
    ): NetworkResponse<MessageModel, NetworkError>

    /** Answers with the channel's latest page, the edited message in it. */
    @PATCH("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}")
    suspend fun editMessage(
        @Path("entity_uuid") entityUUID: String,
        @Path("channel_uuid") channelUUID: String,
        @Path("message_uuid") messageUUID: String,
        @Body message: SendMessage
    ): NetworkResponse<MessageMainResponse, NetworkError>

    /**
     * Takes no arguments; the server picks the user.
     */
    @GET("v1/web/user/settings")
    suspend fun getUserSettings(): NetworkResponse<UserSettings, NetworkError>
}
