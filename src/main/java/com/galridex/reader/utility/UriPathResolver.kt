/*
 * Turns a picked image's URI into a file path, reading file URIs directly and asking the content
 * resolver for the rest.
 */
package com.galridex.reader.utility

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file path behind a picked image's URI. */
object UriPathResolver {
    /** A file URI's path, or a media URI's data column; null when neither is known. */
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        // A null cursor or an empty result gives null; use closes the cursor.
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }
}
