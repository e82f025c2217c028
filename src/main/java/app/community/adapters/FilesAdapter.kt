/*
 * Binds a list of file assets to rows: image types show a loaded preview, other types show a type
 * icon, and every row shows the formatted size and the file name. Tapping a row hands that file,
 * together with the whole list, to the file opener with a fixed source label.
 */
package app.community.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFilesBinding
import common.FileOpener
import common.ImageLoader
import common.formatSize
import com.galridex.reader.community.Assets

class FilesAdapter(
    private val activity: AppCompatActivity,
    private val filesList: ArrayList<Assets>
) : RecyclerView.Adapter<FilesAdapter.ItemHolder>() {

    @Suppress("PrivatePropertyName")
    private val TAG = "FreeSessionAdapter"

    class ItemHolder(val binding: ItemFilesBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val binding = ItemFilesBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ItemHolder(binding)
    }

    /**
     * Returns the same list the adapter reads, not a copy, so changes made through it show only
     * after a notify call.
     */
    fun getFiles() = filesList

    override fun getItemCount() = filesList.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val file = filesList[position]

        // Both views get their visibility set in each branch, because a recycled holder keeps
        // whatever the previous row left.
        if (FileOpener.isImage(file.type)) {

            holder.binding.iconImage.visibility = View.GONE
            holder.binding.imageView.visibility = View.VISIBLE

            ImageLoader.loadImage(holder.binding.imageView, file.url)
        } else {
            holder.binding.iconImage.visibility = View.VISIBLE
            holder.binding.imageView.visibility = View.GONE

            holder.binding.iconImage.setImageResource(FileOpener.getFileIcon(file.type))
        }

        holder.binding.timeText.text = file.size.formatSize()
        holder.binding.titleText.text = file.fileName

        holder.itemView.setOnClickListener {
            FileOpener.openFile(activity, null,
                file, null, filesList,
                "channel_details")
        }
    }

}
