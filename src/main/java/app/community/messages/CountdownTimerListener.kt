/*
 * Counts down totalDuration in one-second ticks and shows the elapsed whole seconds in the
 * fragment's timer text. When the countdown ends, it hands off to MessageFragment.onPlaybackEnded.
 */
package app.community.messages

import android.os.CountDownTimer
import com.galridex.reader.utility.AppUtils

class CountdownTimerListener(
    private val totalDuration: Long,
    private val fragment: MessageFragment
) : CountDownTimer(totalDuration, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Shows elapsed time rather than time remaining: with totalDuration 60000 and 45000 ms
        // left, (60000 - 45000) / 1000 gives 15 seconds to format.
        fragment.binding.timerText.text = AppUtils.formatDuration(((totalDuration - millisUntilFinished) / 1000).toInt())
    }

    override fun onFinish() {
        MessageFragment.onPlaybackEnded(fragment)
    }
}
