/*
 * Long-press handler that always returns true, so the press is consumed even when no options are
 * shown.
 */
package app.community.messages

import android.view.View
import com.galridex.reader.community.MessageModel

class MessageLongClickListener(
    private val model: MessageModel,
    private val fragment: MessageFragment
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        // Options open only when the message has reactions.
        model.reactions?.let {
            if(it.isNotEmpty()) {
                fragment.showMessageOptions(model)
            }
        }
        return true
    }
}
