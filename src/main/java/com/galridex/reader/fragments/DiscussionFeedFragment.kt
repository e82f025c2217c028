/*
 * Fetches the discussion feed for the course item named in the arguments and shows each post's
 * "text" on its own line.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import network.ApiClient
import org.json.JSONArray
import kotlin.concurrent.thread

/** The discussion tab under the player: the posts on the course item, one per line, from the server's feed. */
class DiscussionFeedFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        var body = "[]"
        thread {
            // A missing argument is sent as an empty string, and join holds the view's creation
            // until body is set.
            body = ApiClient.getRequest("feeds", mapOf("feedType" to args.getString("FEED_TYPE").orEmpty(),
                "courseId" to args.getString("COURSE_ID").orEmpty(), "itemId" to args.getString("ITEM_ID").orEmpty()), true).body
        }.join()
        val posts = JSONArray(body)
        return TextView(requireContext()).apply {
            setPadding(32, 32, 32, 32)
            // A post without "text" gives an empty line; e.g. two posts "Hi" and "Thanks" show as
            // "Hi\nThanks".
            text = (0 until posts.length()).joinToString("\n") { posts.getJSONObject(it).optString("text") }
        }
    }
}
