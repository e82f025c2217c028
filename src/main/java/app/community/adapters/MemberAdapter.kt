package app.community.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemReplySmallBinding
import app.community.messages.MessageFragment
import com.galridex.reader.community.Member
import common.ImageLoader
import common.displayName

/** The small avatars of a message's repliers. */
class MemberAdapter(
    private val activity: AppCompatActivity,
    private val members: ArrayList<Member>,
    private val fragment: MessageFragment
) : RecyclerView.Adapter<MemberAdapter.Holder>() {
    class Holder(val binding: ItemReplySmallBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemReplySmallBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val member = members[position]
        ImageLoader.loadAvatar(holder.binding.imageView, member.avatarUrl, holder.binding.initialsText, member.displayName(), member.avatarColor)
    }

    override fun getItemCount() = members.size
}
