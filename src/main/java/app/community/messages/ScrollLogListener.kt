/*
 * Logs each scroll of a NestedScrollView as up or down. It also logs a bottom marker when scrollY
 * equals the first child's measured height minus the view's own.
 */
package app.community.messages

import android.util.Log
import androidx.core.widget.NestedScrollView
import app.community.viewmodel.logTag

class ScrollLogListener : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (scrollY > oldScrollY) {
            Log.i(logTag(this), "Scroll DOWN")
        }
        if (scrollY < oldScrollY) {
            Log.i(logTag(this), "Scroll UP")
        }

        // A 3000 px child inside a 1200 px view logs the bottom marker at scrollY 1800.
        if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
            Log.i(logTag(this), "BOTTOM SCROLL")
        }
    }
}
