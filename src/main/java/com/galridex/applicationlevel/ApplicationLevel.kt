/*
 * Application subclass that keeps itself as a static instance and fronts the session store: string
 * lookups with a key fallback, the org's domain, id and config, and the stored auth token.
 * getInstance works only after onCreate has run.
 */
package com.galridex.applicationlevel

import android.app.Application
import android.os.Build
import android.content.res.Resources
import com.galridex.reader.utility.SessionUtility

/**
 * The app's Application: the label lookup (under every name the code calls it) and the org's values.
 * The signed-in user's values are i9.AppRuntime's (Context already has an int getUserId()).
 */
class ApplicationLevel : Application() {
    /**
     * Built on first use, so the session store is not touched until a getter needs it.
     */
    private val session by lazy { SessionUtility.getInstance(this) }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun getSessionUtility(): SessionUtility = session

    /** The resource string; the key itself when the id is not a string resource. */
    fun getLocalizedString(id: Int, key: String): String =
        try { getString(id) } catch (e: Resources.NotFoundException) { key }

    fun getLabel(id: Int, key: String): String = getLocalizedString(id, key)
    fun getSpString(id: Int, key: String): String = getLocalizedString(id, key)
    /**
     * Formats with the default locale. A fallback key without format specifiers comes back
     * unchanged, whatever the args.
     */
    fun getLocalized(id: Int, key: String, vararg args: Any?): String = String.format(getLocalizedString(id, key), *args)
    fun getFormattedLabel(id: Int, key: String, vararg args: Any?): String = getLocalized(id, key, *args)
    fun getFormattedString(id: Int, key: String, vararg args: Any?): String = getLocalized(id, key, *args)
    fun getFormattedSpString(id: Int, key: String, vararg args: Any?): String = getLocalized(id, key, *args)

    fun getDomain(): String = session.getDomain() ?: ""
    fun getOrgId(): String = session.getOrgId()
    /**
     * Null when no token is stored; CommunityApi then sends requests without the authToken header.
     */
    fun getAuthToken(): String? = session.getPreferenceString("authToken")

    companion object {
        private lateinit var instance: ApplicationLevel

        @JvmStatic
        fun getInstance(): ApplicationLevel = instance
    }

    /** Where the org's media (course covers) are served from; null to use the server's own URLs. */
    val mediaBaseUrl: String? get() = session.getConfigValue("mediaBaseUrl")

    fun getModel(): String = Build.MODEL
    fun getStudentUserId(): String = session.getUserId()
}
