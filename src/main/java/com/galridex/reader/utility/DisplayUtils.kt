/*
 * Converts dp to pixels with the system screen density, and reads a context's current orientation.
 */
package com.galridex.reader.utility

import android.content.Context
import android.content.res.Resources

object DisplayUtils {
    fun Context.getOrientation():Int {
        return resources.configuration.orientation
    }
    fun dpToPx(dp: Int): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }
}
