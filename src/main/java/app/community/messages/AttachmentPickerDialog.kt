/*
 * Shows a bottom sheet for attaching a camera photo, a file, an audio clip or recent gallery media
 * to a message in the parent MessageFragment. When the view is created, it wires up the option
 * buttons and queries MediaStore for the newest images and videos, handing up to 20 paths to an
 * ImageSelectAdapter. The camera, file and audio options each hand their work to the parent
 * fragment and then close the sheet. Done reads the adapter's selected items and adds each new
 * path to the parent's attachments. Every action casts parentFragment to MessageFragment, so the
 * sheet must be shown as a child of one.
 */
package app.community.messages

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.loader.content.CursorLoader
import com.community.R
import app.community.adapters.ImageSelectAdapter
import app.binding.DialogChooseAttachmentBinding
import app.model.AttachmentItem
import common.Analytics
import com.galridex.reader.utility.AppUtils
import common.FileOpener
import common.ImageLoader
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File

class AttachmentPickerDialog : BottomSheetDialogFragment() {

    lateinit var binding: DialogChooseAttachmentBinding
    private val TAG = "ChooseAttachmentDialogF"
    private var imageAdapter: ImageSelectAdapter? = null

    companion object {

        /**
         * IS_FROM_PROFILE is stored only when a value is passed; with null the key is absent,
         * getBoolean reads it as false, and the file option stays visible.
         */
        fun newInstance(isFromProfile: Boolean? = null): AttachmentPickerDialog {
            val fragment = AttachmentPickerDialog()
            val args = Bundle()
            isFromProfile?.let {
                args.putBoolean("IS_FROM_PROFILE", isFromProfile)
            }
            fragment.arguments = args
            return fragment
        }

    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_choose_attachment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isFromProfile = arguments?.getBoolean("IS_FROM_PROFILE")
        if (isFromProfile == true) {
            binding.fileOption.visibility = View.GONE
        }

        // Each handler throws ClassCastException if the parent fragment is not a MessageFragment.
        binding.cameraOption.setOnClickListener { onCameraClick(it) }
        binding.fileOption.setOnClickListener { onFileClick(it) }
        binding.audioOption.setOnClickListener { onAudioClick(it) }
        binding.btnDone.setOnClickListener { onSendSelectedClick(it) }

        loadRecentImages()
    }

    private fun onCameraClick(view: View) {
        (parentFragment as MessageFragment).apply {
            ImageLoader.openPicker(this, ImageLoader.getCameraType())
        }
        dismiss()
    }

    private fun onFileClick(view: View) {
        (parentFragment as MessageFragment).apply {
            this.requestStoragePermission(false)
        }
        dismiss()
    }

    private fun onAudioClick(view: View) {
        (parentFragment as MessageFragment).apply {
            ImageLoader.openPicker(this, ImageLoader.getAudioType())
        }
        dismiss()
    }

    /**
     * Adds each selected path that is not already in the parent's attachment list. On a duplicate
     * it shows a toast and dismisses, but the loop still goes on to the remaining items; when
     * nothing is a duplicate, the sheet stays open. If the adapter was never built, nothing
     * happens.
     */
    private fun onSendSelectedClick(view: View) {
        val selectedItems = mutableListOf<AttachmentItem>()
        imageAdapter?.getItems()?.let {
            it.forEach { item ->
                if (item.isSelected) {
                    selectedItems.add(item)
                }
            }

            selectedItems.forEach { selected ->
                val file = File(selected.path)
                // File.length() returns 0 for a path that does not exist, so a missing file is
                // tracked with size 0.
                Analytics.trackFile(FileOpener.getFileType(selected.path), file.length())
                val messageFragment: MessageFragment? = parentFragment as MessageFragment
                // Matches by exact path string, so an attachment with a null path never matches.
                val isAttachmentExist = messageFragment?.getAttachmentAdapter()?.getItems()?.find { attachment ->
                    attachment.path?.equals(selected.path) == true
                }
                if (isAttachmentExist == null) {
                    messageFragment?.addAttachment(selected.path)
                } else {
                    AppUtils.showToast(requireActivity(), "Image already added")
                    dismiss()
                }
            }
        }
    }


    /**
     * loadInBackground is called directly, so the query runs on the calling thread. Any exception
     * is printed and leaves imageAdapter null, so Done then does nothing.
     */
    fun loadRecentImages() {
        try {
            val items = ArrayList<AttachmentItem>()
            val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
            val collectionUri: Uri = MediaStore.Files.getContentUri("external")
            val selection: String = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO

            val cursorLoader = CursorLoader(
                requireContext(),
                collectionUri,
                projection,
                selection,
                null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
            )
            val cursor: Cursor? = cursorLoader.loadInBackground()
            // A null cursor makes this comparison false, so the list and title stay visible with
            // an empty adapter.
            if (cursor?.count == 0) {
                binding.recentImagesRecyclerView.visibility = View.GONE
                binding.recentImagesTitle.visibility = View.GONE
            }
            // Collects at most 20 of the newest images and videos
            try {
                // The size check comes after moveToNext, so the 21st row is moved to before the
                // loop stops; only 20 items are added. Videos also get type "image".
                while (cursor != null && cursor.moveToNext() && items.size < 20) {
                    val absolutePathOfImage: String? = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA).let { column ->
                        cursor.getString(column)
                    }
                    // The name is only logged; for a path with no slash, lastIndexOf gives -1 and
                    // the whole path is kept.
                    val absoluteName = absolutePathOfImage?.substring(absolutePathOfImage.lastIndexOf("/") + 1, absolutePathOfImage.length)

                    Log.d(TAG, "getRecentImages: $absoluteName")
                    items.add(AttachmentItem(path = absolutePathOfImage, type = "image"))
                }
            } finally {
                cursor?.close()
            }

            // The adapter receives this dialog, and Done later reads the selections back through
            // getItems().
            imageAdapter = ImageSelectAdapter(
                requireActivity() as AppCompatActivity,
                items,
                this@AttachmentPickerDialog
            )
            binding.recentImagesRecyclerView.adapter = imageAdapter

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
