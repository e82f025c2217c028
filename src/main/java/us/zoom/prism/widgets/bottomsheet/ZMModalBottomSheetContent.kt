package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.Composable

/**
 * Adapts ZMBottomSheetContent into a composable with no arguments, with the variations fixed at
 * construction.
 */
private class ZMModalBottomSheetContent(
    private val variations: ZMBottomSheetVariations,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ZMBottomSheetContent(variations)
    }
}
