/*
 * Writes debug messages to the Android log under the tag Meeting.
 */
package fk

import android.util.Log

object Logger {
    fun log(message: String) {
        Log.d("Meeting", message)
    }
}
