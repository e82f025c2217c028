// Stands in for the community chat's backend endpoints (v1/web/..., users/...), part of BackendStub:
// answered from the "chat" object of stubs/backend-data.json, kept in memory, as the user of the request's auth
// token and for the entity and channel in its path; a sent message is listed after.
package backend

import com.sun.net.httpserver.HttpExchange
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ChatStub {
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private var seeded: JSONObject? = null
    /** The uploaded files (content type and bytes) by the path they are served at, to anyone with the link. */
    val uploads = mutableMapOf<String, Pair<String, ByteArray>>()

    private fun chat(state: JSONObject): JSONObject {
        val chat = state.getJSONObject("chat")
        if (seeded !== chat) {
            seeded = chat
            // The filler messages of the first channel: one every 20 minutes, the day before the seeded ones (the first
            // four late on the day before that), alternating authors.
            val start = format.parse("2026-12-12T22:30:00.000Z")!!.time
            for (n in 1..chat.optInt("fillerMessages")) chat.getJSONArray("messages").put(JSONObject().put("id", "f$n")
                .put("text", "Message $n").put("author", if (n % 2 == 0) "u1" else "u2").put("createdAt", format.format(Date(start + n * 1_200_000L)))
                .put("channel", chat.getJSONArray("channels").getJSONObject(0).getString("id")))
        }
        return chat
    }

    private fun query(exchange: HttpExchange): Map<String, String> = exchange.requestURI.query.orEmpty().split("&")
        .filter { it.contains("=") }.associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun list(array: JSONArray) = (0 until array.length()).map { array.getJSONObject(it) }

    private fun member(chat: JSONObject, userId: String?) = list(chat.getJSONArray("members")).firstOrNull { it.optString("userId") == userId }

    /** A stored message as the app reads it: author, entity, channel, mentions and replies filled in. */
    private fun out(chat: JSONObject, message: JSONObject): JSONObject {
        // The server names the author both author and member, and the id also uuid.
        val result = JSONObject(message.toString()).put("author", member(chat, message.optString("author")))
            .put("member", member(chat, message.optString("author"))).put("uuid", message.optString("id"))
            .put("entity", chat.getJSONArray("entities").get(0))
            .put("channel", list(chat.getJSONArray("channels")).first { it.getString("id") == message.getString("channel") })
        val mentions = JSONObject()
        Regex("<@(\\w+)>").findAll(message.optString("text")).forEach { m -> member(chat, m.groupValues[1])?.let { mentions.put(m.groupValues[1], it) } }
        result.put("mentions", mentions)
        val replies = list(chat.getJSONArray("messages")).filter { it.optString("parentId") == message.optString("id") }
        if (replies.isNotEmpty()) result.put("replyCount", replies.size)
            .put("repliedMembers", JSONArray(replies.mapNotNull { member(chat, it.optString("author")) }.distinctBy { it.optString("userId") }))
        return result
    }

    private fun newestFirst(chat: JSONObject) = list(chat.getJSONArray("messages")).sortedByDescending { it.getString("createdAt") }

    private fun page(chat: JSONObject, channelId: String?, offsetDate: String?, limit: Int): JSONObject {
        val all = newestFirst(chat).filter { it.getString("channel") == channelId && !it.has("parentId") && (offsetDate == null || it.getString("createdAt") < offsetDate) }
        val page = all.take(limit)
        return JSONObject().put("messages", JSONArray(page.map { out(chat, it) }))
            .put("nextOffsetDate", if (all.size > limit) page.last().getString("createdAt") else JSONObject.NULL)
    }

    private fun body(exchange: HttpExchange) = JSONObject(exchange.requestBody.readBytes().decodeToString().ifEmpty { "{}" })

    fun answer(state: JSONObject, path: String, exchange: HttpExchange): Pair<Int, String> {
        val chat = chat(state)
        val q = query(exchange)
        val method = exchange.requestMethod
        val parts = path.trim('/').split("/")
        val messages = chat.getJSONArray("messages")
        fun find(id: String) = list(messages).first { it.getString("id") == id }
        val me = list(state.getJSONArray("users")).firstOrNull { "auth-" + it.getString("userId") == exchange.requestHeaders.getFirst("authToken") }
            ?.getString("userId") ?: return 401 to JSONObject().put("message", "Not signed in").toString()
        // The entity and channel the path names (suggestions name a workspace before them); unknown ones are not found.
        val named = Regex("/entities/([^/]+)/channels/([^/]+)").find(path)?.groupValues
        val channel = named?.let { (_, entity, id) -> list(chat.getJSONArray("channels"))
            .firstOrNull { it.getString("id") == id && list(chat.getJSONArray("entities")).any { e -> e.getString("id") == entity } } }
        if (named != null && channel == null) return 404 to JSONObject().put("message", "Not found: $path").toString()
        val channelId = channel?.getString("id")
        return when {
            path == "/v1/web/entities" -> 200 to JSONObject().put("entities", chat.getJSONArray("entities")).toString()
            path == "/v1/web/user/settings" -> 200 to chat.getJSONObject("settings").toString()
            path == "/users/blocked" -> 200 to chat.getJSONArray("blocked").toString()
            path.matches(Regex("/users/\\w+/unblock")) -> {
                val kept = list(chat.getJSONArray("blocked")).filter { it.getString("userId") != parts[1] }
                chat.put("blocked", JSONArray(kept))
                200 to ""
            }
            path == "/v1/web/mentions" -> 200 to JSONObject().put("messages", JSONArray(newestFirst(chat)
                .filter { it.optString("text").contains("<@$me>") }.map { out(chat, it) })).toString()
            path == "/v1/misc/links-preview" -> 200 to JSONArray(list(messages).mapNotNull { it.optJSONObject("metadata")?.optJSONArray("links")?.optJSONObject(0) }).toString()
            path.endsWith("/message-suggestions") -> 200 to JSONObject().put("suggestions", chat.getJSONObject("suggestions").optJSONArray(channelId) ?: JSONArray()).toString()
            path.endsWith("/channels") -> 200 to JSONObject().put("channels", chat.getJSONArray("channels")).toString()
            path.endsWith("/members") -> 200 to JSONObject().put("members", chat.getJSONArray("members")).toString()
            path.endsWith("/members/search") -> 200 to JSONArray(list(chat.getJSONArray("members")).filter {
                ("${it.optString("firstName")} ${it.optString("lastName")}").startsWith(q["q"].orEmpty(), ignoreCase = true) }).toString()
            path.endsWith("/unread") -> {
                val unread = body(exchange).optBoolean("unread")
                find(parts[parts.size - 2]).put("isUnread", unread)
                200 to JSONObject().put("unread", unread).toString()
            }
            path.endsWith("/replies") -> {
                val parent = find(parts[parts.size - 2])
                val replies = newestFirst(chat).filter { it.optString("parentId") == parent.getString("id") }
                200 to JSONObject().put("messages", JSONArray((replies + parent).map { out(chat, it) })).toString()
            }
            parts.size == 7 && parts[6] == "messages" && method == "POST" -> {
                val sent = body(exchange)
                val message = JSONObject().put("id", "s" + (messages.length() + 1)).put("text", sent.optString("text"))
                    .put("author", me).put("createdAt", format.format(Date())).put("channel", channelId)
                if (sent.has("parentId")) message.put("parentId", sent.getString("parentId"))
                if (sent.has("metadata")) message.put("metadata", sent.getJSONObject("metadata"))
                messages.put(message)
                200 to out(chat, message).toString()
            }
            parts.size == 7 && parts[6] == "messages" -> 200 to page(chat, channelId, q["offsetDate"], q["limit"]?.toInt() ?: 40).toString()
            parts.size == 8 && parts[6] == "messages" && method == "PATCH" -> {
                find(parts[7]).put("text", body(exchange).optString("text"))
                200 to page(chat, channelId, null, 40).toString()
            }
            parts.size == 6 && parts[4] == "channels" -> 200 to channel.toString()
            path.matches(Regex("/v1/web/ugcreport/\\w+/reasons")) ->
                200 to JSONObject().put("reasons", chat.getJSONObject("reportReasons").optJSONArray(parts[3]) ?: JSONArray()).toString()
            path.endsWith("/report") && method == "POST" -> {
                chat.getJSONArray("reports").put(body(exchange).put("path", path))
                200 to JSONObject().put("success", true).toString()
            }
            path.startsWith("/v1/socket/channels/") && method == "DELETE" -> {
                chat.put("messages", JSONArray(list(messages).filter { it.getString("id") != parts[5] }))
                200 to ""
            }
            path.matches(Regex("/v1/web/channel/\\w+/files")) ->
                200 to JSONObject().put("files", JSONArray(list(chat.getJSONArray("files")).filter { it.optString("channel") == parts[3] })).toString()
            path == "/v1/misc/upload-file" -> {
                // Each multipart part: its headers (file name, content type), a blank line, its bytes.
                val boundary = "--" + exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
                val parts = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1).split(boundary).filter { "filename=\"" in it }
                200 to JSONObject().put("files", JSONArray(parts.map { part ->
                    val (head, content) = part.split("\r\n\r\n", limit = 2)
                    val name = Regex("filename=\"([^\"]+)\"").find(head)!!.groupValues[1]
                    val type = Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1) ?: "application/octet-stream"
                    val file = "/v1/misc/files/" + uploads.size + "/" + name
                    val bytes = content.removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                    uploads[file] = type to bytes
                    JSONObject().put("fileName", name).put("url", "https://" + exchange.requestHeaders.getFirst("Host") + file)
                        .put("type", type).put("size", bytes.size)
                })).toString()
            }
            parts.size >= 7 && parts[6] == "ars" -> {
                val rooms = chat.getJSONArray("audioRooms")
                when (parts.getOrNull(7)) {
                    null -> rooms.put(JSONObject().put("id", "ar" + (rooms.length() + 1)).put("channel", parts[5]))
                    "end" -> chat.put("audioRooms", JSONArray(list(rooms).filter { it.optString("channel") != parts[5] }))
                }
                200 to (list(chat.getJSONArray("audioRooms")).lastOrNull { it.optString("channel") == parts[5] } ?: JSONObject()).toString()
            }
            else -> 404 to JSONObject().put("message", "Not found: $path").toString()
        }
    }
}
