/*
 * Copies each sheet value it receives into a shared boolean state, which ends up true only while
 * the latest value is Expanded.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package us.zoom.prism.widgets.bottomsheet

import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the top bar while the sheet is fully expanded.
 */
internal class ExpandedStateCollector(
    private val showTopBar: MutableState<Boolean>,
) : FlowCollector<SheetValue> {
    private fun updateTopBar(value: SheetValue) {
        // Any other value, such as Hidden or PartiallyExpanded, sets the flag back to false.
        showTopBar.value = (value == SheetValue.Expanded)
    }

    override suspend fun emit(value: SheetValue) {
        updateTopBar(value)
    }
}
