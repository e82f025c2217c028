/*
 * Community data classes for Gson. The ones passed between screens extend JsonParcelable, which
 * writes the whole object to a Parcel as one JSON string. Each of those declares a CREATOR that
 * parses the string back with Gson for its own class. The rest are request and response bodies,
 * plus Link, Details and Metadata, which need no Parcelable of their own because they travel
 * inside a message's JSON.
 */
package com.galridex.reader.community

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** Parcels a model as its JSON, so every community model goes into a Bundle or an Intent. */
abstract class JsonParcelable : Parcelable {
    override fun describeContents() = 0
    /**
     * The runtime class is serialized, so subclass fields and nested objects such as author and
     * reactions are all included.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))
}

class JsonCreator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
    /**
     * A parcel holding null yields null, since Gson returns null for a null string.
     */
    override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), type)
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}

data class Member(
    var firstName: String? = null,
    var lastName: String? = null,
    var id: String? = null,
    var userId: String? = null,
    var avatarUrl: String? = null,
    var avatarColor: String? = null,
    var role: String? = null,
    var type: Int? = null
) : JsonParcelable() {
    companion object { @JvmField val CREATOR = JsonCreator(Member::class.java) }
}

data class ChannelModel(
    var id: String? = null,
    var channelId: String? = null,
    var uuid: String? = null,
    var name: String? = null
) : JsonParcelable() {
    companion object { @JvmField val CREATOR = JsonCreator(ChannelModel::class.java) }
}

data class Entity(var id: String? = null, var entityId: String? = null, var name: String? = null) : JsonParcelable() {
    companion object { @JvmField val CREATOR = JsonCreator(Entity::class.java) }
}

/**
 * MessageActionSheet fills type with the reaction key, name with a hex code point, and isAdded
 * with true.
 */
data class Reaction(
    var type: String? = null,
    var name: String? = null,
    var member: Member? = null,
    var memberNames: String? = null,
    var label: String? = null,
    var emoji: String? = null,
    var isAdded: Boolean = false
) : JsonParcelable() {
    companion object { @JvmField val CREATOR = JsonCreator(Reaction::class.java) }
}

data class Assets(var type: String? = null, var url: String? = null, var size: Long? = null, var fileName: String? = null) :
    JsonParcelable() {
    companion object { @JvmField val CREATOR = JsonCreator(Assets::class.java) }
}

data class Link(
    var url: String? = null,
    var showPreview: Boolean? = null,
    var title: String? = null,
    var siteName: String? = null,
    var description: String? = null,
    var images: List<String>? = null,
    var favicons: List<String>? = null
)

data class LinkPreview(var links: List<Link>? = null)

data class Details(var isClosable: Boolean? = null)

data class Metadata(var links: List<Link>? = null, var assets: List<Assets>? = null, var details: Details? = null)

/**
 * Every constructor parameter has a default, so Kotlin adds a no-argument constructor; Gson uses
 * it, and fields missing from the JSON keep these defaults. Data-class equality compares every
 * field, so MessageActionSheet's indexOf finds a message only if no field has changed since it was
 * handed to the sheet.
 */
data class MessageModel(
    var id: String? = null,
    var uuid: String? = null,
    var messageId: String? = null,
    var text: String? = null,
    var parentId: String? = null,
    var createdAt: String? = null,
    var author: Member? = null,
    var member: Member? = null,
    var entity: Entity? = null,
    var channel: ChannelModel? = null,
    var reactions: List<Reaction>? = null,
    var mentions: Map<String, Member>? = null,
    var metadata: Metadata? = null,
    var replyCount: Int? = null,
    var repliedMembers: ArrayList<Member>? = null,
    var isUnread: Boolean? = null,
    var isBlocked: Boolean = false,
    var showAllReactions: Boolean = true,
    var hideReplies: Boolean = false,
    var isWelcomeMessage: Boolean = false,
    var isHighlighted: Boolean = false,
    var isNotificationPrompt: Boolean = false,
    var isNotificationEnabled: Boolean = false,
    var isLoadingFooter: Boolean = false
) : JsonParcelable() {
    companion object { @JvmField val CREATOR = JsonCreator(MessageModel::class.java) }
}

data class MarkUnread(var unread: Boolean? = null)

/**
 * A plain class, so two instances are equal only when they are the same object.
 */
class BlockedUser {
    var userId: String? = null
    var name: String? = null
}

data class MessageDeleted(var id: String? = null)

data class MessageMainResponse(var messages: List<MessageModel>? = null, var nextOffsetDate: String? = null)

data class MessageSuggestions(var suggestions: List<String>? = null)

data class EntitiesResponse(var entities: List<Entity>? = null)

data class ChannelMainResponse(var channels: List<ChannelModel>? = null)

data class MembersResponse(var members: List<Member>? = null)

data class RequestLinkPreview(var links: List<String>? = null)

data class RecentFilesMainResponse(var files: List<Assets>? = null)

data class UGCResponseModel(var reasons: List<String>? = null, var success: Boolean? = null)

data class ReportMessageOrUser(var selectedReasons: List<*>? = null, var userId: String? = null)

data class AudioRoom(var id: String? = null)

data class CommunityUnreadResponce(var unread: Boolean? = null)

data class FileUploadResponse(var files: List<Assets>? = null)

data class UserInfo(var fcmToken: String? = null)

/** Body of a new or edited message; metadata carries the uploaded files a new one sends. */
data class SendMessage(var text: String? = null, var parentId: String? = null, var metadata: Metadata? = null)

/** The user's community settings. */
data class UserSettings(var notificationsEnabled: Boolean? = null)
