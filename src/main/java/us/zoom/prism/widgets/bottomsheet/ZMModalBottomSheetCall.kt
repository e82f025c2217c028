/*
 * Stores every argument for a modal bottom sheet when constructed. When invoked during
 * composition, it passes them unchanged to ZMModalBottomSheet, so the complete call can be handed
 * around as one object.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The nullable color and drag handle are stored as given, and a null is forwarded as null with no
 * default swapped in.
 */
internal class ZMModalBottomSheetCall(
    private val modifier: Modifier,
    private val sheetState: SheetState,
    private val customContainerColor: Color?,
    private val variations: ZMBottomSheetVariations,
    private val dragHandle: (@Composable () -> Unit)?,
    private val onDismissRequest: () -> Unit,
    private val content: @Composable ColumnScope.() -> Unit,
) {
    /**
     * It can only be invoked from a composable context, because it emits UI.
     */
    @Composable
    operator fun invoke() {
        ZMModalBottomSheet(
            modifier = modifier,
            sheetState = sheetState,
            customContainerColor = customContainerColor,
            variations = variations,
            dragHandle = dragHandle,
            onDismissRequest = onDismissRequest,
            content = content,
        )
    }
}
