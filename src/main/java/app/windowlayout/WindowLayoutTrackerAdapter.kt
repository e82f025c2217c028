/*
 * Wraps a window info tracker and adds a listener-style API on top of its layout flow. Adding a
 * listener launches a coroutine on the given executor that forwards each layout value to the
 * consumer, and removing the listener cancels that coroutine. A lock guards the map from each
 * consumer to its job.
 */
package app.windowlayout

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class WindowLayoutTrackerAdapter(private val tracker: WindowInfoTracker) : WindowInfoTracker {

    private val lock = ReentrantLock()
    private val jobs: MutableMap<Consumer<WindowLayoutInfo>, Job> =
        mutableMapOf()

    override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> {
        return tracker.windowLayoutInfo(activity)
    }

    fun addWindowLayoutListener(
        activity: Activity,
        executor: Executor,
        consumer: Consumer<WindowLayoutInfo>
    ) {
        val flow = tracker.windowLayoutInfo(activity)
        startCollecting(executor, consumer, flow)
    }

    fun removeWindowLayoutListener(consumer: Consumer<WindowLayoutInfo>) {
        stopCollecting(consumer)
    }

    private fun startCollecting(
        executor: Executor,
        consumer: Consumer<WindowLayoutInfo>,
        flow: Flow<WindowLayoutInfo>
    ) {
        lock.withLock {
            // A consumer that is already registered keeps its first job. Later adds with other
            // activities or executors are ignored until it is removed.
            if (jobs[consumer] == null) {
                val scope = CoroutineScope(executor.asCoroutineDispatcher())
                jobs[consumer] = scope.launch {
                    flow.collect { value -> consumer.accept(value) }
                }
            }
        }
    }

    private fun stopCollecting(consumer: Consumer<WindowLayoutInfo>) {
        lock.withLock {
            // Cancelling and removing happen under the same lock. Removing an unknown consumer
            // does nothing.
            jobs[consumer]?.cancel()
            jobs.remove(consumer)
        }
    }
}
