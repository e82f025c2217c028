/*
 * Fetches the course item whose ids come from the arguments and shows its description as padded
 * plain text.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import network.ApiClient
import org.json.JSONObject
import kotlin.concurrent.thread

/** The description tab under the player: the course item's description from the server. */
class CourseItemFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        var body = "{}"
        // join waits for the worker, so the view is built only after body holds the reply; e.g.
        // COURSE_ID "c1" and ITEM_ID "i2" ask for "courses/c1/items/i2".
        thread {
            body = ApiClient.getRequest("courses/${args.getString("COURSE_ID")}/items/${args.getString("ITEM_ID")}", emptyMap(), true).body
        }.join()
        return TextView(requireContext()).apply {
            setPadding(32, 32, 32, 32)
            text = JSONObject(body).optString("description")
        }
    }
}
