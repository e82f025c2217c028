/*
 * Binds reactions to rows in one of two forms. With no label, a row shows the reacting member's
 * avatar and full name; with a label, it shows an emoji glyph and uses the label as the name. The
 * emoji string is decoded by decodeEntity from a two-part encoded form.
 */
package app.community.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemReactionBinding
import app.emoji.EmojiUtils
import common.ImageLoader
import common.fullName
import common.toDisplayText
import com.galridex.reader.community.Reaction

class ReactionsAdapter(private val activity: AppCompatActivity, private val reactionsList: ArrayList<Reaction>) :
    RecyclerView.Adapter<ReactionsAdapter.ReactionHolder>() {
    class ReactionHolder (val binding: ItemReactionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionHolder {
        val binding = ItemReactionBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ReactionHolder(binding)
    }

    override fun getItemCount(): Int {
        return reactionsList.size
    }

    override fun onBindViewHolder(holder: ReactionHolder, position: Int) {
        val reaction = reactionsList[position]

        // Null and empty labels both take the avatar branch. Each branch sets both views'
        // visibility so that recycled rows are reset.
        if (reaction.label.isNullOrEmpty()) {
            val member = reaction.member
            ImageLoader.loadAvatar(
                holder.binding.avatarImage, member?.avatarUrl, holder.binding.avatarInitials,
                member.fullName(), member?.avatarColor
            )

            holder.binding.nameText.text = if (member != null) {
                member.fullName()
            } else {
                null
            }

            holder.binding.avatarLayout.visibility = View.VISIBLE
            holder.binding.emojiText.visibility = View.GONE
        } else {
            holder.binding.avatarLayout.visibility = View.GONE
            holder.binding.emojiText.visibility = View.VISIBLE

            holder.binding.nameText.text = reaction.label

            holder.binding.emojiText.text = decodeEntity(reaction.emoji!!)
        }
    }

    /**
     * Expects text of the form name^^^hex. The hex part is wrapped as an HTML numeric entity and
     * decoded. A result shorter than four characters is returned as is; otherwise the name part is
     * turned into display text. Input with no separator makes indexing the second part throw.
     */
    fun decodeEntity(encoded: String): String {
        val emoInfo = encoded.split("^^^")

        val decodedEmo = EmojiUtils.decodeHtmlEntity("&#x${emoInfo[1]};")

        if (decodedEmo.length < 4) {
            return decodedEmo
        }
        return emoInfo[0].toDisplayText().toString()
    }

}
