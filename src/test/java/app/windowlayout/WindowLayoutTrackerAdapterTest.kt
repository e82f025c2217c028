/*
 * Checks WindowLayoutTrackerAdapter against a hand-built WindowInfoTracker whose flow is a
 * MutableSharedFlow with replay 1, so the test emits layout infos itself. Listeners are given
 * Runnable::run as their executor, which runs each delivery on the thread that calls it, and the
 * assertions placed straight after tryEmit are written to expect this.
 */
package app.windowlayout

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindowLayoutTrackerAdapterTest {
    @Test
    fun deliversLayoutInfoToEachListenerOnceUntilRemoved() {
        val infos = MutableSharedFlow<WindowLayoutInfo>(replay = 1)
        val tracker = object : WindowInfoTracker {
            override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> = infos
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = WindowLayoutTrackerAdapter(tracker)
        val received = mutableListOf<WindowLayoutInfo>()
        val consumer = Consumer<WindowLayoutInfo> { received.add(it) }

        adapter.addWindowLayoutListener(activity, Runnable::run, consumer)
        // The same consumer is added a second time, yet one emission must reach it only once.
        adapter.addWindowLayoutListener(activity, Runnable::run, consumer)
        val info = WindowLayoutInfo(emptyList())
        infos.tryEmit(info)
        assertEquals(listOf(info), received)

        // After removal, a later emission must not reach the consumer, so the count stays at 1.
        adapter.removeWindowLayoutListener(consumer)
        infos.tryEmit(WindowLayoutInfo(emptyList()))
        assertEquals(1, received.size)
    }
}
