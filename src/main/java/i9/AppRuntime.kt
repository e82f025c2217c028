/*
 * Gives the rest of the app one shared point for session values and localized labels, all
 * delegated to the ApplicationLevel singleton.
 */
package i9

import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.utility.SessionUtility

/** The running app's user session: the signed-in user's values, kept in SessionUtility, and the label lookup. */
class AppRuntime private constructor() {
    /**
     * Fetched anew on every access and never cached, so it always goes through ApplicationLevel's
     * current session utility.
     */
    private val session: SessionUtility get() = ApplicationLevel.getInstance().getSessionUtility()

    fun getLocalizedString(id: Int, key: String): String = ApplicationLevel.getInstance().getLocalizedString(id, key)
    /**
     * False when the app config has no segmentEnabled value.
     */
    fun isSegmentEnabled(): Boolean = session.getAppConfigBoolean("segmentEnabled", false)
    fun getUserId(): String = session.getUserId()
    fun setUserName(value: String?) = session.setPreference("userName", value)
    fun setAuthToken(value: String?) = session.setPreference("authToken", value)
    fun setSessionId(value: String?) = session.setPreference("sessionId", value)
    fun setProfilePicture(value: String?) = session.setPreference("profilePicture", value)
    fun setUserDetails(value: String?) = session.setPreference("userDetails", value)

    /** Signs the user out of this app: every user value is dropped; the org settings stay. */
    fun clearSession() = session.clearUser()

    companion object {
        // Created eagerly when the class loads; the private constructor keeps it the only
        // instance.
        private val instance = AppRuntime()

        @JvmStatic
        fun getInstance(): AppRuntime = instance
    }
}
