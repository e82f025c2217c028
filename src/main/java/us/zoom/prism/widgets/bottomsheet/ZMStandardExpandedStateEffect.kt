/*
 * Keeps showTopBar in step with the scaffold sheet's current value by observing that value as a
 * snapshot flow. Each emission goes to ExpandedStateCollector.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package us.zoom.prism.widgets.bottomsheet

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal class ZMStandardExpandedStateEffect(
    private val scaffoldState: BottomSheetScaffoldState,
    private val showTopBar: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits the starting value first and afterwards only changed values. collect
        // never returns on its own, so the effect lasts until its coroutine is cancelled.
        snapshotFlow { scaffoldState.bottomSheetState.currentValue }
            .collect(ExpandedStateCollector(showTopBar))
    }
}
