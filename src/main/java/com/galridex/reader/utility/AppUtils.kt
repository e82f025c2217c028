/*
 * Gathers stateless helpers the screens share: navigation intents, phone, date, duration and size
 * formatting, file and thumbnail handling, config-driven window settings and a fixed reaction
 * table. Most read only their arguments; getDefaultTab and applyScreenSettings also read the org
 * config through SessionUtility, and logout clears the runtime session before opening login.
 * formatDateTime goes through parseDate, which turns a parse failure into null so the caller can
 * fall back to an empty string.
 */
package com.galridex.reader.utility

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.galridex.reader.activity.BillingDetailsActivity
import java.util.concurrent.TimeUnit
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import com.galridex.reader.activity.WebviewActivity
import com.galridex.reader.onboarding.activities.LoginActivity
import i9.AppRuntime
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * JvmStatic lets Java call the marked helpers as static methods; the unmarked ones need
 * AppUtils.INSTANCE from Java.
 */
object AppUtils {
    /** A Custom Tab, or null when no browser on the device serves Custom Tabs. */
    @JvmStatic
    fun getCustomTabsIntent(activity: Activity): CustomTabsIntent? =
        CustomTabsClient.getPackageName(activity, null)?.let { CustomTabsIntent.Builder().build() }

    /** The country code of an international number, with "+": "+447911123456" gives "+44"; null if it doesn't parse. */
    @JvmStatic
    fun getCountryCode(context: Context, phone: String?): String? = try {
        "+" + PhoneNumberUtil.createInstance(context).parse(phone, null).countryCode
    } catch (e: NumberParseException) {
        // No default region is passed, so a number without a leading "+" also fails to parse and
        // gives null.
        null
    }

    /** The number without its country code: ("+447911123456", "+44") gives "7911123456". */
    @JvmStatic
    fun getFormattedPhoneNumber(phone: String, countryCode: String?): String =
        if (countryCode != null) phone.removePrefix(countryCode) else phone

    /** The tab home opens on when the org turns the home tab on. */
    @JvmStatic
    fun getHomeTab(context: Context): String = "HOME"

    /** The org's default tab, LIBRARY when it names none. */
    @JvmStatic
    fun getDefaultTab(context: Context): String =
        SessionUtility.getInstance(context).getConfigValue("defaultTab") ?: "LIBRARY"

    /**
     * A new formatter on each call, in the device locale, so month names follow the device
     * language.
     */
    @JvmStatic
    fun formatDate(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /**
     * Removes the directory itself too; false if any entry could not be deleted, though others may
     * already be gone.
     */
    @JvmStatic
    fun deleteDirectory(dir: File): Boolean = dir.deleteRecursively()

    @JvmStatic
    fun clearFolder(path: String) {
        // Empties the folder but keeps it; a missing path or a plain file lists null and nothing
        // happens.
        File(path).listFiles()?.forEach { it.deleteRecursively() }
    }

    @JvmStatic
    fun getCourseWebIntent(context: Context): Intent = Intent(context, WebviewActivity::class.java)

    /** Screens may not be captured when the org config sets preventScreenCapture. */
    @JvmStatic
    fun applyScreenSettings(activity: Activity) {
        // FLAG_SECURE is only ever added here, so a window that has it keeps it even if the
        // setting is later off.
        if (SessionUtility.getInstance(activity).isConfigEnabled("preventScreenCapture")) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /** The status a preset ApiResponse carries until a call answers; never 200. */
    const val DEFAULT_RESPONSE_CODE = -1

    /**
     * A null lookup becomes an empty string, so callers always get a String.
     */
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    /** Signs the user out and opens the login screen as the only screen. */
    @JvmStatic
    fun logout(context: Context) {
        // The session is cleared before navigating, so login starts signed out; NEW_TASK lets a
        // non-activity context start it, and CLEAR_TASK drops every screen below.
        AppRuntime.getInstance().clearSession()
        context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /**
     * Day, short month name and four-digit year, in the device locale.
     */
    @JvmStatic
    fun formatDate(millis: Long): String = formatDate(millis, "dd MMM yyyy")

    /** To two decimals: 16.666 gives 16.67. */
    @JvmStatic
    fun roundOff(value: Double): Double = Math.round(value * 100) / 100.0
    /** The symbol of a currency code: "INR" gives "₹", "USD" "$"; an unknown or null code gives itself or "". */
    @JvmStatic
    fun getCurrencySymbol(code: String?): String =
        try { java.util.Currency.getInstance(code).getSymbol(Locale.US) } catch (e: Exception) { code ?: "" }

    /** A server time ("2026-12-15T14:30:00.000+0000") in a pattern ("hh:mm a" gives "02:30 PM"); "" if it doesn't parse. */
    @JvmStatic
    fun formatDateTime(dateTime: String, pattern: String): String =
        parseDate(dateTime, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US))
            ?.let { SimpleDateFormat(pattern, Locale.US).format(it) } ?: ""

    /**
     * A ParseException becomes null, which formatDateTime turns into an empty string; parse reads
     * from the start, so text after a valid time is ignored.
     */
    @JvmStatic
    fun parseDate(dateTime: String, format: SimpleDateFormat): Date? =
        try { format.parse(dateTime) } catch (e: java.text.ParseException) { null }

    /** Opens a web page in the app's web view; nothing without an activity or a URL. */
    @JvmStatic
    fun openUrl(activity: Activity?, url: String?, showActionBar: Boolean, fullScreen: Boolean) {
        if (activity == null || url == null) return
        activity.startActivity(Intent(activity, WebviewActivity::class.java).putExtra("URL", url))
    }

    @JvmStatic
    fun showAlert(context: Context, title: String, message: String) {
        // OK has no listener, so it only closes the dialog.
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /** Course types that are never imported or removed on the device: packages hold other courses. */
    @JvmStatic
    fun isExcludedCourseType(type: String): Boolean = type.equals("package", ignoreCase = true)

    /** A date as the server writes it, "yyyy-MM-dd". */
    @JvmStatic
    fun parseDate(date: String): Date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!

    /** Whole days from a date to a time in milliseconds. */
    @JvmStatic
    fun daysBetween(from: Date, toMillis: Long): Long = TimeUnit.MILLISECONDS.toDays(toMillis - from.time)

    /**
     * Resolves the color through the view's own context, so themed colors follow that view.
     */
    @JvmStatic
    fun setTextColorRes(view: TextView, colorRes: Int) = view.setTextColor(ContextCompat.getColor(view.context, colorRes))

    @JvmStatic
    fun loadThumbnail(view: ImageView, url: String) {
        // Glide ties the load to the view's lifecycle and drops it when that screen goes away.
        Glide.with(view).load(url).into(view)
    }

    @JvmStatic
    fun createPaymentIntent(context: Context): Intent = Intent(context, BillingDetailsActivity::class.java)

    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean) {
        // Newer Android versions require each runtime receiver to state whether other apps may
        // send to it; ContextCompat applies the flag where supported.
        ContextCompat.registerReceiver(context, receiver, filter,
            if (exported) ContextCompat.RECEIVER_EXPORTED else ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /** A member's first and last name (chat). */
    fun getFullName(member: com.galridex.reader.community.Member): String =
        listOfNotNull(member.firstName, member.lastName).joinToString(" ")

    /**
     * A null member gives ""; listOfNotNull skips a missing name, so one name alone gets no stray
     * space.
     */
    fun getMemberName(member: com.galridex.reader.community.Member?): String = member?.let(::getFullName).orEmpty()

    fun showToast(activity: Activity, message: String) = android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show()
    fun showMessage(activity: Activity, message: String) = showToast(activity, message)

    /** A media file's length in seconds (0 when it can't be read). */
    fun getDuration(context: Context, path: String?): Long = try {
        // The duration key is in milliseconds, so 90500 gives 90 seconds; any exception, including
        // a null path at the !!, gives 0.
        android.media.MediaMetadataRetriever().run {
            setDataSource(context, android.net.Uri.fromFile(File(path!!)))
            (extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L).also { release() } / 1000
        }
    } catch (e: Exception) { 0L }

    /** Seconds as m:ss. */
    fun formatDuration(seconds: Int): String = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)

    /** "12 KB", "1.5 MB"; null for an empty or missing file. */
    fun formatFileSize(size: Long): String? = when {
        // Zero and negative sizes count as missing; 1572864 bytes gives "1.5 MB".
        size <= 0 -> null
        // Below one mebibyte KB rounds up: 1 byte gives "1 KB", 1025 gives "2 KB".
        size < 1024 * 1024 -> "${(size + 1023) / 1024} KB"
        else -> String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024))
    }

    /**
     * A null path becomes the empty string; the call gives null when no frame can be made.
     */
    @Suppress("DEPRECATION")
    fun thumbnailFor(path: String?): android.graphics.Bitmap? =
        android.media.ThumbnailUtils.createVideoThumbnail(path.orEmpty(), android.provider.MediaStore.Images.Thumbnails.MINI_KIND)

    /** Saves a video's frame in the cache and gives its path. */
    fun createThumbnail(activity: Activity, bitmap: android.graphics.Bitmap?): String? = bitmap?.let {
        // nanoTime keeps names apart between calls; the files sit in cacheDir, which the system
        // may clear.
        val file = File(activity.cacheDir, "thumb_${System.nanoTime()}.jpg")
        // JPEG at quality 80; use closes the stream even if compress throws.
        file.outputStream().use { out -> it.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out) }
        file.path
    }

    /** The reactions offered, by key, with the emoji each shows. */
    val REACTIONS = linkedMapOf("thumbs_up" to res.StringRes.reaction_thumbs_up, "heart" to res.StringRes.reaction_heart,
        "laugh" to res.StringRes.reaction_laugh, "wow" to res.StringRes.reaction_wow, "clap" to res.StringRes.reaction_clap)

    /**
     * getValue throws for a key not in REACTIONS, so only its five keys are valid.
     */
    fun getReactionLabelRes(reaction: String): Int = REACTIONS.getValue(reaction)
}
