/*
 * Lists suggestion strings as tappable rows. Tapping one closes the suggestions dialog, copies the
 * text into the message fragment's input and hides that fragment's suggestions layout.
 */
package app.community.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLiveUpcomingBinding
import app.community.messages.MessageFragment
import app.community.messages.MessageSuggestionsFragment

class LiveUpcomingAdapter(
    private val activity: AppCompatActivity,
    private val messageFragment: MessageFragment,
    private val dialogFragment: MessageSuggestionsFragment,
    private val freeSessionList: ArrayList<String>
) :
    RecyclerView.Adapter<LiveUpcomingAdapter.ItemHolder>() {

    private val TAG = "AnyFeedLiveUpcomingAdapter"

    class ItemHolder(val binding: ItemLiveUpcomingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val binding =
            ItemLiveUpcomingBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ItemHolder(binding)
    }

    override fun getItemCount(): Int {
        return freeSessionList.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {

        val mItem = freeSessionList[position]
        holder.binding.sessionText.text = mItem

        // The listener is set on the text view, not the whole row, so only taps on the text pick
        // the suggestion.
        holder.binding.sessionText.setOnClickListener {
            // The dialog is dismissed first, and then the message fragment is updated directly
            // through its binding, which may be null.
            dialogFragment.dismiss()
            messageFragment.binding?.messageInput?.setText(mItem)
            messageFragment.binding?.suggestionsLayout!!.visibility = View.GONE
        }
    }
}
