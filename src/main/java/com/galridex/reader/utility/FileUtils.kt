package com.galridex.reader.utility

import android.content.Context
import android.os.Environment

object FileUtils {
    @JvmStatic
    fun getDownloadPath(context: Context): String? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path

    /** How many course folders a user's download folder may hold (org config maxDownloadFolders, else 10). */
    @JvmStatic
    fun getMaxDownloadFolders(session: SessionUtility): Int = session.getConfigValue("maxDownloadFolders")?.toIntOrNull() ?: 10
}
