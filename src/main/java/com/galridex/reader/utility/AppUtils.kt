package com.galridex.reader.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import com.galridex.reader.activity.WebviewActivity
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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

    @JvmStatic
    fun formatDate(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    @JvmStatic
    fun deleteDirectory(dir: File): Boolean = dir.deleteRecursively()

    @JvmStatic
    fun clearFolder(path: String) {
        File(path).listFiles()?.forEach { it.deleteRecursively() }
    }

    @JvmStatic
    fun getCourseWebIntent(context: Context): Intent = Intent(context, WebviewActivity::class.java)

    /** Screens may not be captured when the org config sets preventScreenCapture. */
    @JvmStatic
    fun applyScreenSettings(activity: Activity) {
        if (SessionUtility.getInstance(activity).isConfigEnabled("preventScreenCapture")) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /** A member's first and last name (chat). */
    fun getFullName(member: com.galridex.reader.community.Member): String =
        listOfNotNull(member.firstName, member.lastName).joinToString(" ")
}
