// Stand-in for the chat's realtime socket connection: what the app emits on it goes to the backend
// stand-in as a plain HTTPS request instead (the socket server can't be had here).
package unnamed

import com.community.retrofit.CommunityApi
import com.galridex.applicationlevel.ApplicationLevel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object SocketManager {
    /** Deletes a message of a channel; the answer is not waited for. */
    fun deleteMessage(channelId: String, messageId: String) {
        val url = "https://${ApplicationLevel.getInstance().getDomain()}/v1/socket/channels/$channelId/messages/$messageId"
        CommunityApi.client.newCall(Request.Builder().url(url).delete().build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }
}
