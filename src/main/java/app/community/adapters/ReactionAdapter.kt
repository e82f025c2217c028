/*
 * Lists reactions from a map of drawable resource id to label, showing each label with its icon
 * drawn at its start. The map's keys are copied once at construction, so positions follow the
 * map's insertion order.
 */
package app.community.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReactionTextBinding

class ReactionAdapter(
    private val activity: AppCompatActivity,
    private val iconLabels: LinkedHashMap<Int, String?>
) : RecyclerView.Adapter<ReactionAdapter.ViewHolder>() {

    /**
     * Keys added to the map later are not copied here, so they are never shown.
     */
    private val keys = ArrayList<Int>()

    init {
        keys.addAll(iconLabels.keys)
    }

    class ViewHolder(val binding: ReactionTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun bindItem(holder: ViewHolder, position: Int) {
        holder.binding.txtReaction.text =
            iconLabels[keys[position]]
        /**
         * The key itself is the drawable resource drawn at the left, with no drawables on the
         * other sides.
         */
        holder.binding.txtReaction.setCompoundDrawablesWithIntrinsicBounds(
            keys[position], 0, 0, 0
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        val mBinding =
            ReactionTextBinding.inflate(
                layoutInflater, parent,
                false
            )
        return ViewHolder(mBinding)
    }

    override fun getItemCount(): Int = keys.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
