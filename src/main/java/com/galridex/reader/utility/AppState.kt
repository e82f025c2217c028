/*
 * Gives Kotlin and Java callers static access to the application's SessionUtility, fetched anew on
 * each call.
 */
package com.galridex.reader.utility

import com.galridex.applicationlevel.ApplicationLevel

/** The app's stored state: its storage holds the org config (domain, tenant). */
object AppState {
    @JvmStatic
    fun getStorage(): SessionUtility = ApplicationLevel.getInstance().getSessionUtility()
}
