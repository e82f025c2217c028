/*
 * Holds the variations and, when invoked during composition, renders ZMBottomSheetContent with
 * them unchanged.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.Composable

internal class ZMModalBottomSheetContent(
    private val variations: ZMBottomSheetVariations,
) {
    @Composable
    operator fun invoke() {
        ZMBottomSheetContent(variations)
    }
}
