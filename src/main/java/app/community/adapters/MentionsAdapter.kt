package app.community.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MentionItemBinding
import app.community.messages.MessageFragment
import com.galridex.reader.community.Member
import common.ImageLoader
import common.displayName

/** The mention suggestions under the input; a tap mentions the member (or @channel / @here). */
class MentionsAdapter(
    private val activity: AppCompatActivity,
    private val fragment: MessageFragment,
    val items: ArrayList<Member>
) : RecyclerView.Adapter<MentionsAdapter.Holder>() {
    class Holder(val binding: MentionItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addAll(members: List<Member>) {
        items.addAll(members)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(MentionItemBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val member = items[position]
        val special = fragment.mentionsFragment?.isSpecialMention(member.firstName) == true
        holder.binding.channelHereCard.visibility = if (special) View.VISIBLE else View.GONE
        holder.binding.userCard.visibility = if (special) View.GONE else View.VISIBLE
        holder.binding.nameText.text = if (special) member.firstName else member.displayName()
        if (!special) ImageLoader.loadAvatar(holder.binding.userImage, member.avatarUrl, holder.binding.initialsText, member.displayName(), member.avatarColor)
        holder.itemView.setOnClickListener { fragment.mentionsFragment?.onMentionSelected(items[holder.adapterPosition]) }
    }

    override fun getItemCount() = items.size
}
