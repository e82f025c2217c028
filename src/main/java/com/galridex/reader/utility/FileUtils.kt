/*
 * Helpers for where downloaded books go on the device, how many course folders may be kept, and
 * how a book's zip entries are unpacked.
 */
package com.galridex.reader.utility

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object FileUtils {
    /**
     * Null when the app's external files folder is not available.
     */
    @JvmStatic
    fun getDownloadPath(context: Context): String? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path

    /** How many course folders a user's download folder may hold (org config maxDownloadFolders, else 10). */
    @JvmStatic
    fun getMaxDownloadFolders(session: SessionUtility): Int = session.getConfigValue("maxDownloadFolders")?.toIntOrNull() ?: 10

    /** Writes one entry of a book's zip under outDir, keeping its folders. */
    @JvmStatic
    fun extractEntry(zip: ZipFile, entry: ZipEntry, outDir: File, outPath: String) {
        val target = File(outDir, entry.name)
        if (entry.isDirectory) {
            target.mkdirs()
            return
        }
        // Parent folders are made first, since a zip need not hold a folder entry before its
        // files, or at all.
        target.parentFile?.mkdirs()
        zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
    }
}
