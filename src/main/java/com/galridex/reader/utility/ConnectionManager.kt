/*
 * Reports whether the device has a connected network, using the application context so any caller
 * can ask without an activity.
 */
package com.galridex.reader.utility

import android.content.Context
import android.net.ConnectivityManager
import com.galridex.applicationlevel.ApplicationLevel

/** Whether the device is online now. */
class ConnectionManager private constructor() {
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = ApplicationLevel.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null, which counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        private val instance = ConnectionManager()

        @JvmStatic
        fun getInstance(): ConnectionManager = instance
    }
}
