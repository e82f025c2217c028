/*
 * Works out whether the soft keyboard is showing on each global layout pass by comparing the root
 * view's height with the window's visible frame. Only a change in that state takes effect. On
 * opening, it posts a task to the main thread 100 ms later that scrolls the message list to
 * position 0 unless the fragment suppresses it. That task clears the fragment's isAtBottom flag in
 * every case.
 */
package app.community.messages

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import app.community.viewmodel.logTag

class KeyboardVisibilityListener(
    private val view: View,
    private val fragment: MessageFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Last state seen; it starts closed, so the first pass that finds the keyboard open counts as
     * a change.
     */
    private var keyboardOpen = false
    private val visibleFrame = Rect()
    private val baseHeightDp = 100
    /**
     * The threshold is 148 dp. It is converted to pixels on every pass using the current display
     * metrics.
     */
    private val keyboardThresholdDp = baseHeightDp + 48

    override fun onGlobalLayout() {
        val metrics = view.resources.displayMetrics
        val thresholdPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, keyboardThresholdDp.toFloat(), metrics
        )
        view.getWindowVisibleDisplayFrame(visibleFrame)
        val rootHeight = view.rootView.height
        // Height hidden from the window: a root of 2400 px with a visible frame 1500 px tall gives
        // 900 px.
        val estimatedKeyboardHeight = rootHeight - (visibleFrame.bottom - visibleFrame.top)
        // At density 3, 148 dp is 444 px, so a 900 px hidden height counts as open.
        val keyboardNowOpen = estimatedKeyboardHeight >= thresholdPx

        // Only transitions act. Closing just updates the flag and logs, and repeated passes while
        // open only log.
        if (keyboardNowOpen != keyboardOpen) {
            keyboardOpen = keyboardNowOpen
            if (keyboardOpen) {
                Handler(Looper.getMainLooper()).postDelayed({
                    scrollToTopAfterKeyboard(fragment)
                }, 100)
            }
            Log.d(logTag(this), "onGlobalLayout: $keyboardOpen")
        } else {
            if (keyboardOpen) Log.i("Keyboard state", "Ignoring global layout change...")
        }
    }

    companion object {
        private fun scrollToTopAfterKeyboard(fragment: MessageFragment) {
            if (!fragment.skipKeyboardScroll && !fragment.isReplyMode) {
                fragment.binding.messagesRecyclerView.scrollToPosition(0)
            }
            fragment.isAtBottom = false
        }
    }
}
