/*
 * Sets a live-session card's status chip from the session's status and start time, counting down
 * while the start is still ahead.
 */
package com.galridex.reader.home.livesessions

import android.os.CountDownTimer
import android.view.View
import com.galridex.applicationlevel.ApplicationLevel
import com.google.android.material.chip.Chip
import java.util.Date
import res.StringRes

/** The status chip of a live-session card. */
object LiveSessionHelper {
    /**
     * A live session shows "live now"; an upcoming one counts down to its start ("starts in 01:02:03")
     * and returns the running timer; a recorded, ended or undated one shows nothing and returns null.
     */
    fun createCountDownTimer(app: ApplicationLevel, chip: Chip, recordingCompleted: Boolean, sessionStatus: String, startTime: Date?): CountDownTimer? {
        val status = SessionStatus.fromValue(sessionStatus)
        if (status == SessionStatus.LIVE) {
            chip.text = app.getLocalizedString(StringRes.live_now, "live_now")
            chip.visibility = View.VISIBLE
            return null
        }
        if (recordingCompleted || status != SessionStatus.UPCOMING || startTime == null) return null
        val remaining = startTime.time - System.currentTimeMillis()
        // A start time already passed also returns null and leaves the chip as it was.
        if (remaining <= 0) return null
        chip.visibility = View.VISIBLE
        // Ticks every second until the start, writing the remaining time to the chip on each tick.
        return object : CountDownTimer(remaining, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                // The seconds are split into hours, minutes and seconds: 3723 s gives 3723/3600 =
                // 1, 3723/60 % 60 = 2 and 3723 % 60 = 3, so "01:02:03".
                chip.text = app.getLocalizedString(StringRes.starts_in, "starts_in") + " " +
                    String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            }

            override fun onFinish() {
                chip.text = app.getLocalizedString(StringRes.live_now, "live_now")
            }
        }.start()
    }
}
