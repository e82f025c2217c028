/*
 * A no-argument callback that inverts the shared open flag on each call, opening or closing the
 * sheet.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.MutableState

internal class PreviewToggleOpenAction(private val openBottomSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        openBottomSheet.value = !openBottomSheet.value
    }
}
