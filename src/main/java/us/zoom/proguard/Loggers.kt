package us.zoom.proguard

import android.util.Log

object AppLogger {
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}

object ZMLog {
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
