/*
 * Shows images for the attachment picker dialog, each with a tick when selected and a circle when
 * not. A tap flips the selection flag on the shared item, with at most five selected at once, and
 * rebinds that row. After every tap the dialog's done button is shown only while at least one item
 * is selected.
 */
package app.community.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChooseAttachmentItemBinding
import app.community.messages.AttachmentPickerDialog
import com.galridex.reader.utility.AppUtils
import common.ImageLoader
import app.model.AttachmentItem
import app.res.DrawableRes

class ImageSelectAdapter(
    private val activity: AppCompatActivity,
    private val items: List<AttachmentItem>,
    private val dialogFragment: AttachmentPickerDialog
) : RecyclerView.Adapter<ImageSelectAdapter.ViewHolder>() {

    /**
     * Unselecting is always allowed; selecting is allowed only while fewer than five are selected.
     * For example, with five selected, tapping a sixth shows a toast and changes nothing. The done
     * button is still updated after a refused tap.
     */
    private fun onImageClick(adapter: ImageSelectAdapter, item: AttachmentItem, position: Int, view: View) {
        if (items.count { it.isSelected } < 5 || item.isSelected) {
            item.isSelected = !item.isSelected
            adapter.notifyItemChanged(position)
        } else {
            AppUtils.showToast(
                activity,
                "Maxmimum 5 images can be selected at a time.",
            )
        }
        if (items.count { it.isSelected } > 0)
            dialogFragment.binding.btnDone.visibility = View.VISIBLE
        else
            dialogFragment.binding.btnDone.visibility = View.GONE
    }

    fun getItems(): List<AttachmentItem> = items

    class ViewHolder(val binding: ChooseAttachmentItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Selection state lives on the items, so the rebind after a tap redraws the icon; errors are
     * caught and printed.
     */
    fun bindItem(holder: ViewHolder, position: Int) {
        try {
            val item = items[position]

            ImageLoader.load(holder.binding.ivImage, item.path)
            if (item.isSelected) holder.binding.ivCheck.setImageResource(DrawableRes.ic_n_tick)
            else holder.binding.ivCheck.setImageResource(DrawableRes.shape_circle)

            holder.binding.ivImage.setOnClickListener { onImageClick(this, item, position, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        val mBinding = ChooseAttachmentItemBinding.inflate(
            layoutInflater, parent, false
        )
        return ViewHolder(mBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
