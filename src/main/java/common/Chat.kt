/*
 * Shared helpers for the chat screens: the current user's role and id, analytics logging, MIME
 * detection and opening of shared files, avatar and image loading, pickers, and extension
 * functions that format message text, dates, counts, names, sizes and reactions. Image fetches run
 * on their own threads and post results back through the view. Date helpers parse the server's UTC
 * timestamps and fall back to the raw string or an empty one when parsing fails.
 */
package common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.community.Member
import com.galridex.reader.community.Reaction
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Where a message list is shown: a channel, the user's mentions, or search results. */
enum class ChatMode { CHANNEL, MENTIONS, SEARCH }

/** The signed-in user, from the session. */
object CurrentUser {
    /**
     * A getter, so each call reads the session anew and sees sign-in changes.
     */
    private val session get() = ApplicationLevel.getInstance().getSessionUtility()
    fun isCreator(): Boolean = session.getPreferenceString("userRole") == "creator"
    fun userId(): String? = session.getPreferenceString("userId")
}

/** Chat analytics events. */
object ChatAnalytics {
    /**
     * These only write to the log under the Analytics2 tag.
     */
    fun logMentionOpened(messageId: String) = Log.i("Analytics2", "mention_opened:$messageId")
    fun logMessageOptions(messageId: String?, source: String) = Log.i("Analytics2", "message_options:$messageId:$source")
    fun logMention(channel: Any?, referenceId: String?, mentionType: String?, memberId: String?) =
        Log.i("Analytics2", "mention:$referenceId:$mentionType:$memberId")
    fun trackMessageReported(messageId: String?, reasons: String) = Log.i("Analytics2", "message_reported:$messageId:$reasons")
    fun trackUserReported(messageId: String?, reasons: String, memberId: String?, name: String) =
        Log.i("Analytics2", "user_reported:$messageId:$reasons:$memberId:$name")
}

object FileOpener {
    /**
     * The checks go through getFileType, so both paths and MIME types work: photo.JPG counts as an
     * image.
     */
    fun isImage(type: String?): Boolean = getFileType(type).startsWith("image")
    fun isVideo(type: String?): Boolean = getFileType(type).startsWith("video")
    fun isAudio(type: String?): Boolean = getFileType(type).startsWith("audio")

    /**
     * Keys are lower-case extensions; getFileType lowercases before the lookup.
     */
    private val types = mapOf("jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif",
        "webp" to "image/webp", "mp4" to "video/mp4", "3gp" to "video/3gpp", "mov" to "video/quicktime", "mp3" to "audio/mpeg",
        "m4a" to "audio/mp4", "aac" to "audio/aac", "wav" to "audio/wav", "ogg" to "audio/ogg", "pdf" to "application/pdf")

    /** The MIME type of a path's extension; a MIME type (or anything unknown) is given back as it is. */
    fun getFileType(path: String?): String = types[extension(path).lowercase()] ?: path.orEmpty()
    /**
     * Text after the last slash, or the whole string when there is none; null gives an empty
     * string.
     */
    fun fileName(path: String?): String = path.orEmpty().substringAfterLast('/')
    /**
     * Text after the file name's last dot, else empty: a.tar.gz gives gz. For a MIME type such as
     * image/png the name is png with no extension, so getFileType returns it unchanged.
     */
    fun extension(path: String?): String = fileName(path).substringAfterLast('.', "")
    fun iconFor(extension: String): Int = res.DrawableRes.ic_file
    fun getFileIcon(type: String?): Int = res.DrawableRes.ic_file

    /** Opens a shared file in the app that views its type. */
    fun openFile(activity: Activity, channel: Any?, file: com.galridex.reader.community.Assets, message: Any?,
                 files: ArrayList<com.galridex.reader.community.Assets>, source: String) {
        Log.i("FileOpener", "open:${file.url}:$source")
        // Opens the file's URL with its stated type, not the type getFileType would derive.
        activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(file.url), file.type))
    }
}

/** Chat media analytics events. */
object Analytics {
    fun trackFile(type: String, size: Long) = Log.i("Analytics", "file:$type:$size")
    fun logMediaPlay(seconds: Int) = Log.i("Analytics", "media_play:$seconds")
    fun logMediaStop() = Log.i("Analytics", "media_stop")
}

object ImageLoader {
    /** Shows the avatar image when there is a url, else the name's initials. */
    fun loadAvatar(imageView: ImageView, url: String?, initials: TextView, name: String?, color: String?) {
        // Null and empty urls both show the initials.
        if (url.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            initials.visibility = View.VISIBLE
            // First letters of the first two words: "ada king lovelace" gives "AK"; a null name
            // leaves the text null.
            initials.text = name?.split(" ")?.filter { it.isNotEmpty() }?.take(2)?.joinToString("") { it.take(1).uppercase() }
        } else {
            initials.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            loadImage(imageView, url)
        }
    }

    /**
     * Request code that the fragment's onActivityResult compares against to pick out picker
     * results.
     */
    const val PICK_REQUEST = 4301
    fun getCameraType() = "camera"
    fun getAudioType() = "audio/*"

    /** The camera, or the system picker of files of the type; the result comes to the fragment's onActivityResult. */
    @Suppress("DEPRECATION")
    fun openPicker(fragment: androidx.fragment.app.Fragment, type: String) = fragment.startActivityForResult(
        if (type == getCameraType()) Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE) else Intent(Intent.ACTION_GET_CONTENT).setType(type),
        PICK_REQUEST)

    /** The image the camera was last asked to write. */
    fun defaultUri(): Uri? = com.galridex.reader.utility.ImagePickerHelper.getPendingImageUri()
    fun loadFile(imageView: ImageView, file: java.io.File) = imageView.setImageBitmap(BitmapFactory.decodeFile(file.path))
    fun load(imageView: ImageView, path: String?) = path?.let { loadFile(imageView, java.io.File(it)) }

    /** Fetches the image off the main thread and shows it when it is still the view's url. */
    fun loadImage(imageView: ImageView, url: String?) {
        // The tag records the latest url; a fetch that finishes after the view was given another
        // url sees a different tag and is dropped.
        imageView.tag = url
        if (url.isNullOrEmpty()) return imageView.setImageDrawable(null)
        Thread {
            // Any failure to open or decode gives null, and the view is left as it was.
            val bitmap = try { URL(url).openStream().use { BitmapFactory.decodeStream(it) } } catch (e: Exception) { null }
            // post runs the update on the main thread.
            imageView.post { if (imageView.tag == url && bitmap != null) imageView.setImageBitmap(bitmap) }
        }.start()
    }
}

/** The server escapes <, > and & in message text; markdown and mentions need them back. */
fun String?.formatMessageText(): String? = this?.replace("&lt;", "<")?.replace("&gt;", ">")?.replace("&amp;", "&")

/**
 * Accepts only UTC timestamps with milliseconds and a literal Z; anything else gives null. A new
 * formatter is built per call, so no formatter is shared between threads.
 */
private fun parseDate(iso: String): Date? = try {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(iso)
} catch (e: Exception) { null }

/**
 * Falls back to the raw string when it cannot be parsed, while formatTime falls back to an empty
 * one; both print in the device's default time zone and locale.
 */
fun String.formatDateHeader(): String = parseDate(this)?.let { SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(it) } ?: this
fun String.formatTime(): String = parseDate(this)?.let { SimpleDateFormat("hh:mm a", Locale.getDefault()).format(it) } ?: ""
/**
 * 0 gives "0 replies"; only exactly 1 is singular.
 */
fun Int.formatCount(): String = if (this == 1) "1 reply" else "$this replies"
/**
 * Skips null name parts: a first name alone gives just it, no names give an empty string, and a
 * null member gives null.
 */
fun Member?.displayName(): String? = this?.let { listOfNotNull(it.firstName, it.lastName).joinToString(" ").trim() }

/** Reactions grouped by type and name, one group per emoji. */
fun Collection<Reaction>?.groupReactions(): Map<String, List<Reaction>>? = (this ?: emptyList()).groupBy { "${it.type}^^^${it.name}" }

/**
 * NEW_TASK lets it start from a context that is not an activity, such as the application.
 */
fun Context.openUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
fun Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
fun Activity.gotoSettings() = startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
/**
 * color is a resource id, resolved to a color through the view's context.
 */
fun TextView.setDrawableTint(@ColorRes color: Int) =
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))

/** The progress dialog shown while a chat list loads. */
object DialogHelper {
    // hideProgress dismisses and clears it, so a second call does nothing.
    var progress: android.app.Dialog? = null
    fun hideProgress() {
        progress?.dismiss()
        progress = null
    }
}

/**
 * A null size is formatted as 0.
 */
fun Long?.formatSize(): String = com.galridex.reader.utility.AppUtils.formatFileSize(this ?: 0).orEmpty()
/**
 * Empty instead of null when there is no member.
 */
fun Member?.fullName(): String = displayName().orEmpty()

/** A reaction's text key as words: "thumbs_up" gives "Thumbs up". */
fun String.toDisplayText(): String = replace('_', ' ').replaceFirstChar { it.uppercase() }
