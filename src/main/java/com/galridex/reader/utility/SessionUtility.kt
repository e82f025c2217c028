/*
 * Wraps two SharedPreferences files: settings holds the server domain and the org and app JSON
 * fetched by loadSettings, and session holds the signed-in user's values, so clearUser wipes only
 * the second. Config getters re-read and re-parse the stored org JSON on every call and fall back
 * to their defaults while nothing is stored. Lists such as imported courses and downloaded books
 * are kept as comma-separated ids, and download device counts come from JSON lists the server
 * provides.
 */
package com.galridex.reader.utility

import android.content.Context
import android.util.Log
import network.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

/**
 * The app's stored settings, kept in SharedPreferences: the server domain, the org and app settings
 * the server gives (org JSON with its "config" object; app JSON) and the signed-in user's values.
 */
class SessionUtility private constructor(private val context: Context) {
    private val settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val user = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    /** Fetches the org and app settings from the server and keeps them; a failed fetch keeps the old ones. */
    fun loadSettings() {
        // The caller waits on join, so it blocks until both fetches finish; commit writes
        // synchronously, so the values are stored when it returns.
        thread {
            try {
                for ((key, path) in listOf("org_json" to "org/settings", "app_json" to "app/settings")) {
                    val response = ApiClient.getRequest(path, emptyMap(), false)
                    // A non-200 reply keeps that key's old value; an IOException ends the loop, so
                    // app settings are skipped when the org fetch throws.
                    if (response.statusCode == 200) settings.edit().putString(key, response.body).commit()
                }
            } catch (e: IOException) {
                Log.w("SessionUtility", "settings not loaded", e)
            }
        }.join()
    }

    fun getDomain(): String? = settings.getString("domain", null)
    fun setDomain(domain: String) = settings.edit().putString("domain", domain).commit()
    /**
     * Returns this, so config getters can be chained after it.
     */
    fun getOrgConfig(): SessionUtility = this
    /**
     * optString gives an empty string, not null, when tenantName is missing.
     */
    fun getTenantName(): String? = getOrgResponseJson().optString("tenantName")

    fun getOrgResponseJson(): JSONObject = JSONObject(settings.getString("org_json", null) ?: "{}")
    private fun config(): JSONObject = getOrgResponseJson().optJSONObject("config") ?: JSONObject()
    private fun appConfig(): JSONObject = JSONObject(settings.getString("app_json", null) ?: "{}")

    /**
     * Any JSON type becomes text: 12 gives "12" and true gives "true"; a missing key gives null.
     */
    fun getConfigValue(key: String): String? = config().opt(key)?.toString()
    /**
     * optBoolean also accepts the string "true" in any case; anything else, or a missing key,
     * gives false.
     */
    fun isConfigEnabled(key: String): Boolean = config().optBoolean(key, false)
    fun getOrgConfigBoolean(key: String, default: Boolean): Boolean = config().optBoolean(key, default)
    fun getAppConfigBoolean(key: String, default: Boolean): Boolean = appConfig().optBoolean(key, default)
    /**
     * A missing group object gives the default, as does a missing key inside it.
     */
    fun getNestedConfigBoolean(group: String, key: String, default: Boolean): Boolean =
        config().optJSONObject(group)?.optBoolean(key, default) ?: default
    fun isNewLoginUi(): Boolean = getNestedConfigBoolean("UIConfig", "newLoginUi", false)
    fun isHomeTabEnabled(): Boolean = isConfigEnabled("homeTabEnabled")
    fun isStoreEnabled(): Boolean = isConfigEnabled("storeEnabled")
    fun isProfileCompletionRequired(): Boolean = isConfigEnabled("profileCompletionRequired")
    fun getDefaultCountryCode(): String? = getConfigValue("defaultCountryCode")
    /**
     * An empty or missing websiteUrl falls back to the stored domain.
     */
    fun getWebsiteUrl(): String? = getOrgResponseJson().optString("websiteUrl").ifEmpty { getDomain() }
    fun getOrgType(): String = getOrgResponseJson().optString("orgType")
    fun getOrgId(): String = getOrgResponseJson().optString("orgId")
    /**
     * Only the path; the folder is not created here.
     */
    fun getTempFolderPath(): String = File(context.cacheDir, "temp").path

    fun getPreferenceString(key: String): String? = user.getString(key, null)
    /**
     * apply writes in the background; putting null removes the key.
     */
    fun setPreference(key: String, value: String?) = user.edit().putString(key, value).apply()
    fun clearUser() = user.edit().clear().apply()
    fun getUserId(): String = getPreferenceString("userId") ?: ""
    fun saveUserId(userId: String?) = setPreference("userId", userId)
    fun setLoginToken(token: String?) = setPreference("loginToken", token)
    fun setLoginType(type: String?) = setPreference("loginType", type)
    fun setExistingUser(existing: Boolean) = user.edit().putBoolean("existingUser", existing).apply()
    fun setPhoneVerified(verified: Boolean) = user.edit().putBoolean("phoneVerified", verified).apply()
    fun setDownloadedCourses(json: String) = setPreference("downloadedCourses", json)
    fun saveUserInfo(json: String) = setPreference("userInfo", json)
    /**
     * Parses the stored userInfo JSON on each call; null when no userInfo is stored or the field
     * is missing.
     */
    fun getUserField(field: String): String? =
        getPreferenceString("userInfo")?.let { JSONObject(it).optString(field, null) }
    fun getUserEmail(): String? = getUserField("email")

    fun saveLoginDetails(userId: String?, loginType: String?, phone: String?, password: String?, authToken: String?, sessionId: String?) {
        // All six values go in one edit, so they are stored together.
        user.edit().putString("userId", userId).putString("loginType", loginType).putString("phone", phone)
            .putString("password", password).putString("authToken", authToken).putString("sessionId", sessionId).apply()
    }

    fun getDownloadedBooksBasePath(default: String): String = user.getString("downloadBasePath", null) ?: default
    /**
     * Held per instance, and getInstance builds a new instance on each call, so
     * setDownloadedBooksBasePath and commitDownloadPath must be called on the same object.
     */
    private var pendingDownloadPath: String? = null
    fun setDownloadedBooksBasePath(path: String, suffix: String) { pendingDownloadPath = path + suffix }
    /**
     * Committing before any set stores null, which removes the key, so getDownloadedBooksBasePath
     * then returns its default.
     */
    fun commitDownloadPath() = setPreference("downloadBasePath", pendingDownloadPath)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): SessionUtility = SessionUtility(context.applicationContext)
    }

    /** The org's currency symbol; null when the org names none. */
    fun getCurrencySymbol(): String? = getOrgResponseJson().optString("currencySymbol", null)

    /**
     * Discounts count as on unless the org config sets discountEnabled.
     */
    val isDiscountEnabled: Boolean get() = getOrgConfigBoolean("discountEnabled", true)
    /** A stored value, else the org's setting of that name (e.g. supportEmailBCC). */
    fun getStringValue(key: String): String? = getPreferenceString(key) ?: getConfigValue(key)
    fun getStoreUrl(): String = getConfigValue("storeUrl") ?: ""
    fun getPaymentGateway(): String = getConfigValue("paymentGateway") ?: ""
    fun getCurrencyCode(): String = getConfigValue("currencyCode") ?: "INR"
    fun isCashfreeMembershipAllowed(): Boolean = isConfigEnabled("cashfreeMembershipAllowed")


    fun getString(key: String): String = getConfigValue(key) ?: ""
    fun getBoolean(key: String, default: Boolean): Boolean = getOrgConfigBoolean(key, default)
    fun getBoolean(key: String): Boolean = isConfigEnabled(key)
    /**
     * True when userInfo holds hasMembership as the boolean true or the string "true".
     */
    fun hasMembership(): Boolean = getUserField("hasMembership") == "true"
    fun hasMembershipPlan(): Boolean = getUserField("hasMembershipPlan") == "true"

    fun saveCourseReport(courseId: String, report: JSONObject) = setPreference("courseReport_$courseId", report.toString())
    /**
     * The path and its type are written in one edit.
     */
    fun setCourseImportPath(uri: String, type: String) = user.edit().putString("courseImportPath", uri).putString("courseImportType", type).apply()
    fun getCourseImportType(): String = getPreferenceString("courseImportType") ?: ""

    /** The ids of the courses imported on this device, comma-separated. */
    fun getCourseCsvList(): String = getPreferenceString("importedCourses") ?: ""
    /**
     * csvWith drops any earlier copy before appending, so an id appears once: "a,b" plus a gives
     * "b,a".
     */
    fun setCourseImported(courseId: String) = setPreference("importedCourses", csvWith("importedCourses", courseId, true))
    /**
     * Removing an id that is absent leaves the list unchanged.
     */
    fun clearCourseDownloaded(courseId: String) = setPreference("importedCourses", csvWith("importedCourses", courseId, false))

    /** The ids of the books downloaded on this device, comma-separated. */
    fun getDownloadedBookList(): String = getPreferenceString("downloadedBookIds") ?: ""
    fun addDownloadedBook(bookId: String) = setPreference("downloadedBookIds", csvWith("downloadedBookIds", bookId, true))
    fun removeDownloadedBook(bookId: String) = setPreference("downloadedBookIds", csvWith("downloadedBookIds", bookId, false))
    /** The server's list of the user's book downloads, [{"id", "deviceIds"}]. */
    fun saveDownloadedBookList(json: String) = setPreference("downloadedBooks", json)

    fun setPendingDownloadJson(json: String) = setPreference("pendingDownload", json)
    fun getPendingDownloadJson(): String = getPreferenceString("pendingDownload") ?: ""

    /** On how many devices the course or book with this id is downloaded, by the server's lists. */
    fun getDownloadCount(id: String): Int = deviceIds(id)?.length() ?: 0
    /**
     * False when the id is in neither list.
     */
    fun isDeviceAllowed(id: String, deviceId: String): Boolean =
        deviceIds(id)?.let { ids -> (0 until ids.length()).any { ids.getString(it) == deviceId } } ?: false

    /**
     * Searches the courses list before the books list and returns the first entry with that id; a
     * missing list counts as empty, and an entry without deviceIds gives null.
     */
    private fun deviceIds(id: String): JSONArray? {
        for (key in listOf("downloadedCourses", "downloadedBooks")) {
            val list = JSONArray(getPreferenceString(key) ?: "[]")
            for (i in 0 until list.length()) {
                if (list.getJSONObject(i).optString("id") == id) return list.getJSONObject(i).optJSONArray("deviceIds")
            }
        }
        return null
    }

    /**
     * Splits on commas, drops empty pieces and the id, then appends the id when adding; an empty
     * stored value gives "" after a removal, or just the id after an add.
     */
    private fun csvWith(key: String, id: String, add: Boolean): String =
        (getPreferenceString(key).orEmpty().split(",").filter { it.isNotEmpty() && it != id } + if (add) listOf(id) else emptyList())
            .joinToString(",")
}
