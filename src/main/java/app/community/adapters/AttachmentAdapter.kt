/*
 * Shows pending chat attachments in a RecyclerView and picks one of four layouts per item by file
 * type: an image, a video with thumbnail and duration, an audio clip with play controls, or a
 * generic file row with name, icon and size. Each bind registers an upload-progress callback under
 * the row's position in the message fragment and routes the play, remove and add-more buttons back
 * to that fragment. The add, remove, progress and status methods find items by path in the shared
 * list, change them in place and notify the changed position. Removing an item also drops matching
 * uploaded assets from the fragment and refreshes its send button state.
 */
package app.community.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChatAttachmentBinding
import app.community.messages.MessageFragment
import common.Analytics
import com.galridex.reader.utility.AppUtils
import common.FileOpener
import common.ImageLoader
import app.model.AttachmentItem
import app.model.UploadStatus
import java.io.File

/**
 * The items list is held by reference, so changes made here show up in the caller's list, and
 * getItems returns that same list.
 */
class AttachmentAdapter(
    private val activity: AppCompatActivity,
    private val items: ArrayList<AttachmentItem>,
    private val messageFragment: MessageFragment
) : RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {

    /**
     * Does nothing when the item has no path; otherwise gives the fragment this row's play button,
     * duration text and seek bar so it can drive playback for this position, then logs the clip's
     * duration, cut to an Int, as a play event.
     */
    private fun onPlayPauseClick(
        item: AttachmentItem,
        adapter: AttachmentAdapter,
        position: Int,
        holder: ViewHolder,
        view: View
    ) {
        val path = item.path
        if (path != null) {
            val ibPlayPause = holder.binding.ibPlayPause
            val txtAudioDuration = holder.binding.txtAudioDuration
            val audioSeekbar = holder.binding.audioSeekbar
            adapter.messageFragment
                .handleAudioPlayPause(
                    position, ibPlayPause,
                    txtAudioDuration,
                    audioSeekbar, path
                )
            Analytics.logMediaPlay(
                AppUtils
                    .getDuration(adapter.activity, item.path).toInt()
            )
        }
    }

    /**
     * For audio files the fragment's media player is released and a stop event is logged before
     * the item is removed by path.
     */
    private fun onDeleteClick(
        item: AttachmentItem,
        adapter: AttachmentAdapter,
        view: View
    ) {
        if (FileOpener.isAudio(item.path)) {
            adapter.messageFragment.releaseMediaPlayer()
            Analytics.logMediaStop()
        }
        adapter.removeAttachment(item.path)
    }

    /**
     * Wired to the add-more button: hides the fragment's attachment options, then opens the
     * attachment dialog.
     */
    private fun onCloseClick(
        adapter: AttachmentAdapter,
        view: View
    ) {
        adapter.messageFragment.hideAttachmentOptions()
        adapter.messageFragment.openAttachmentDialog()
    }

    class ViewHolder(val binding: ChatAttachmentBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Every branch sets the image, video, audio and file sections, because a recycled row may
     * still show the layout of another file type; any exception is caught and printed, which can
     * leave the row partly bound.
     */
    fun bindItem(holder: ViewHolder, position: Int) {
        try {
            val item = items[position]
            // Computed for every type but read only by the generic-file branch, to decide whether
            // the size line is shown.
            val sizeStr = AppUtils.formatFileSize(File(item.path).length())
            if (FileOpener.isImage(item.path)) {
                holder.binding.imageLayout.visibility = View.VISIBLE
                holder.binding.videoOverlay.visibility = View.GONE
                holder.binding.audioLayout.visibility = View.GONE
                holder.binding.txtVideoDuration.visibility = View.GONE
                holder.binding.fileLayout.visibility = View.GONE
                ImageLoader.loadFile(holder.binding.ivImage, File(item.path))
            } else if (FileOpener.isVideo(item.path)) {
                holder.binding.imageLayout.visibility = View.VISIBLE
                holder.binding.videoOverlay.visibility = View.VISIBLE
                holder.binding.audioLayout.visibility = View.GONE
                holder.binding.txtVideoDuration.visibility = View.VISIBLE
                holder.binding.fileLayout.visibility = View.GONE
                // item and items[position] are the same object, so the thumbnail is made only once
                // and stored, and the load below reads the stored path on this and every later
                // bind.
                if (item.thumbnail.isNullOrEmpty())
                    items[position].thumbnail =
                        AppUtils.createThumbnail(
                            activity,
                            AppUtils.thumbnailFor(item.path)
                        )
                ImageLoader.loadFile(
                    holder.binding.ivImage,
                    File(item.thumbnail)
                )
                // The duration is truncated to an Int before formatting, for example 83.9 becomes
                // 83.
                holder.binding.txtVideoDuration.text = AppUtils.formatDuration(
                    AppUtils
                        .getDuration(activity, item.path).toInt()
                ).toString()
            } else if (FileOpener.isAudio(item.path)) {
                holder.binding.apply {
                    imageLayout.visibility = View.GONE
                    videoOverlay.visibility = View.GONE
                    fileLayout.visibility = View.GONE
                    audioLayout.visibility = View.VISIBLE
                    txtAudioDuration.text =
                        AppUtils.formatDuration(
                            AppUtils
                                .getDuration(activity, item.path).toInt()
                        ).toString()
                }
            } else {
                holder.binding.imageLayout.visibility = View.GONE
                holder.binding.fileLayout.visibility = View.VISIBLE
                holder.binding.videoOverlay.visibility = View.GONE
                holder.binding.audioLayout.visibility = View.GONE
                holder.binding.txtFileName.text = FileOpener.fileName(item.path)
                val iconRes = FileOpener.iconFor(FileOpener.extension(item.path))
                holder.binding.ivFileIcon.setImageResource(iconRes)
                // The size line is hidden when formatting gives a null or empty string; otherwise
                // the size is formatted again and shown.
                if (sizeStr.isNullOrEmpty()) {
                    holder.binding.txtFileSize.visibility = View.GONE
                } else {
                    holder.binding.txtFileSize.visibility = View.VISIBLE
                    holder.binding.txtFileSize.text = (AppUtils.formatFileSize(
                        File(item.path).length()
                    ))
                }
            }

            // The bar shows the last stored progress and is hidden only once the status is
            // FINISHED.
            holder.binding.uploadProgress.progress = (item.progress)
            holder.binding.uploadProgress.visibility = (if (item.uploadStatus == UploadStatus.FINISHED) View.GONE else View.VISIBLE)

            // upload progress callback for this position
            messageFragment.uploadProgressCallbacks?.put(position, { progress: Int ->
                item.progress = progress
                // The callback captures this holder, item and position; nothing is registered when
                // the fragment's callback map is null.
                holder.binding.uploadProgress.progress = item.progress
                // Any value above 99 marks the item finished, for example 100, and the rebind that
                // follows hides the bar.
                if (item.progress > 99) item.uploadStatus = UploadStatus.FINISHED
                notifyItemChanged(position)
            })

            holder.binding
                .audioSeekbar.setOnTouchListener(SeekBarTouchListener())
            // The listeners capture the item and position of this bind, so they are set again on
            // every bind.
            holder.binding.ibPlayPause.setOnClickListener {
                onPlayPauseClick(
                    item,
                    this@AttachmentAdapter,
                    position,
                    holder,
                    it
                )
            }
            holder.binding.ibRemove.setOnClickListener {
                onDeleteClick(
                    item,
                    this@AttachmentAdapter,
                    it
                )
            }
            holder.binding.ibAddMore.setOnClickListener {
                onCloseClick(
                    this@AttachmentAdapter,
                    it
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inflated without attaching to the parent, because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        val mBinding =
            ChatAttachmentBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        return ViewHolder(mBinding)
    }

    /**
     * Returns the index of the first item whose path equals the given one, or -1 when none
     * matches.
     */
    fun indexOfAttachment(path: String?): Int =
        items.indexOfFirst { it.path.equals(path) }

    fun getItems(): ArrayList<AttachmentItem> = items

    /**
     * Uploaded assets whose url equals the path are dropped even when no list item matches; the
     * list removal, the notify and the send-button refresh happen only when an item is found.
     */
    fun removeAttachment(path: String?) {
        val i = indexOfAttachment(path)
        messageFragment.uploadedAssets?.removeAll {
            it.url.equals(path)
        }
        if (i >= 0) {
            items.removeAt(i)
            notifyItemRemoved(i)
            messageFragment.updateSendButtonState()
        }
    }

    /**
     * The payload is not read here, since only the two-argument onBindViewHolder is overridden, so
     * the row is fully rebound with the new progress.
     */
    fun updateProgress(path: String?, progress: Int) {
        val i = indexOfAttachment(path)
        if (i >= 0) {
            items[i].progress = progress
            notifyItemChanged(i, items[i])
        }
    }

    /**
     * An unknown path is ignored; otherwise the row is rebound, which shows or hides its progress
     * bar for the new status.
     */
    fun updateUploadStatus(
        path: String?,
        uploadStatus: UploadStatus
    ) {
        val i = indexOfAttachment(path)
        if (i >= 0) {
            items[i].uploadStatus = uploadStatus
            notifyItemChanged(i, items[i])
        }
    }

    /**
     * The item is appended, so the last index is notified; for example, a list of 3 becomes 4 and
     * index 3 is inserted.
     */
    fun addAttachment(item: AttachmentItem) {
        Log.d("MessageFragment >>>", "addAttachment: ${item.path}")
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
