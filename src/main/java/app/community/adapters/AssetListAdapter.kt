package app.community.adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.community.messages.MessageFragment
import com.galridex.reader.community.Assets
import com.galridex.reader.community.MessageModel
import common.ImageLoader
import common.openUrl

/** A message's file attachments, one name a row; a tap opens the file. */
class AssetListAdapter(
    private val activity: AppCompatActivity,
    private val fragment: MessageFragment,
    private val message: MessageModel,
    private val assets: ArrayList<Assets>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(activity)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val asset = assets[position]
        (holder.itemView as TextView).text = asset.fileName ?: asset.url
        holder.itemView.setOnClickListener { asset.url?.let { activity.openUrl(it) } }
    }

    override fun getItemCount() = assets.size
}

/** A message's photos (four or more), one image a cell; a tap opens the photo. */
class PhotosAdapter(
    private val activity: AppCompatActivity,
    private val fragment: MessageFragment,
    private val message: MessageModel,
    private val photos: ArrayList<Assets>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ImageView(activity)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val photo = photos[position]
        ImageLoader.loadImage(holder.itemView as ImageView, photo.url)
        holder.itemView.setOnClickListener { photo.url?.let { activity.openUrl(it) } }
    }

    override fun getItemCount() = photos.size
}
