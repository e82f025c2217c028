/*
 * Each call creates a new open flag that starts at false, so the sheet begins closed.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PreviewOpenBottomSheetState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
