/*
 * Initializes the Facebook SDK with the application instance, so it can run before any activity
 * exists.
 */
package com.galridex.reader.utility

import com.facebook.FacebookSdk
import com.galridex.applicationlevel.ApplicationLevel

/** Starts the social-login SDK. */
object SdkInitializer {
    @JvmStatic
    fun initialize() = FacebookSdk.sdkInitialize(ApplicationLevel.getInstance())
}
