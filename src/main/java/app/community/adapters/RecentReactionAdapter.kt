/*
 * Shows the recent reactions and then one add button at the end, passing taps to a
 * RecentReactionCallback. The item count is the list size plus one. The last position binds the
 * add icon; every earlier position binds a reaction label looked up from its string. A reaction
 * tap passes that string to onReactionSelected, and the add tap calls onAddClick. With an empty
 * list, only the add button is shown.
 */
package app.community.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReactionItemBinding
import com.galridex.reader.utility.AppUtils

class RecentReactionAdapter(
    private val activity: AppCompatActivity,
    private val recentReactions: ArrayList<String>,
    private val callback: RecentReactionCallback
) : RecyclerView.Adapter<RecentReactionAdapter.ViewHolder>() {
    private val tag = "FreeSessionAdapter"

    class ViewHolder(val binding: ReactionItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun onAddClick(adapter: RecentReactionAdapter, view: View) {
        adapter.callback.onAddClick()
    }

    private fun onReactionClick(adapter: RecentReactionAdapter, item: String, view: View) {
        adapter.callback.onReactionSelected(item)
    }

    /**
     * Both branches set the visibility of both views, because a recycled row can move between a
     * reaction slot and the add slot. For example, with 3 recent reactions, positions 0 to 2 show
     * reactions and position 3 shows the add button.
     */
    fun bindItem(holder: ViewHolder, position: Int) {
        // the extra last position shows the add button
        if (position == recentReactions.size) {
            holder.binding.txtReaction.visibility = View.GONE
            holder.binding.ivAddReaction.visibility = View.VISIBLE
            holder.binding.ivAddReaction.setOnClickListener { onAddClick( this@RecentReactionAdapter, it)}
        } else {
            val item = recentReactions[position]
            holder.binding.txtReaction.visibility = View.VISIBLE
            holder.binding.ivAddReaction.visibility = View.GONE
            // The label comes from AppUtils.getReactionLabelRes for the reaction's string.
            holder.binding.txtReaction.setText(AppUtils.getReactionLabelRes(item))
            holder.binding.txtReaction.setOnClickListener { onReactionClick(this@RecentReactionAdapter, item, it) }
        }
    }

    /**
     * The extra one is the add slot, so the list always has at least one row.
     */
    override fun getItemCount(): Int = recentReactions.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        val mBinding = ReactionItemBinding.inflate(
            layoutInflater, parent, false
        )
        return ViewHolder(mBinding)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
