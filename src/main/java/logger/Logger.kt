/*
 * Writes info and error messages to the Android log under the tag Meeting.
 */
package logger

import android.util.Log

object Logger {
    fun info(message: String) {
        Log.i("Meeting", message)
    }

    fun error(message: String) {
        Log.e("Meeting", message)
    }
}
