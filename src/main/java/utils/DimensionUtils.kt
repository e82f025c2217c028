package utils

import android.view.View

object DimensionUtils {
    /** The multiple that turns design sizes into pixels on the view's screen. */
    fun scaleFor(view: View) = view.resources.displayMetrics.density
}
