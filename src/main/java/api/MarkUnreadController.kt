package api

import android.os.Handler
import android.os.Looper
import com.community.retrofit.CommunityApi
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.Member
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Marks a message read or unread on the server. */
object MarkUnreadController {
    interface MarkUnreadCallback {
        fun onMarkUnreadSuccess(markUnread: MarkUnread)
        fun onMarkUnreadFailure()
    }

    fun show(entityId: String, channelId: String, messageId: String, markUnread: MarkUnread, callback: MarkUnreadCallback) {
        val main = Handler(Looper.getMainLooper())
        CommunityApi.api.markMessageAsUnread(entityId, channelId, messageId, markUnread).enqueue(object : Callback<MarkUnread> {
            override fun onResponse(call: Call<MarkUnread>, response: Response<MarkUnread>) {
                val body = response.body()
                main.post { if (body != null) callback.onMarkUnreadSuccess(body) else callback.onMarkUnreadFailure() }
            }

            override fun onFailure(call: Call<MarkUnread>, t: Throwable) {
                main.post { callback.onMarkUnreadFailure() }
            }
        })
    }

    /** A member picked from a list. */
    interface MemberSelectCallback {
        fun onMemberSelected(member: Member)
    }
}
