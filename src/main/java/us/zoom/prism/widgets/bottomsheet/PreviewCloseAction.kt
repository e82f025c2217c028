/*
 * A no-argument callback that sets the shared open flag to false, closing the sheet.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.MutableState

internal class PreviewCloseAction(private val openBottomSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        openBottomSheet.value = false
    }
}
