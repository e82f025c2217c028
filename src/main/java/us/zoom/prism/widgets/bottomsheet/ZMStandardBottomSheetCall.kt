/*
 * Bundles the complete argument list of a scaffold-based standard bottom sheet. When invoked from
 * composition, it forwards that list unchanged to ZMStandardBottomSheet. Nothing is computed or
 * defaulted here: each constructor field maps one-to-one onto the named argument with the same
 * name.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Two separate optional colors are kept, one for the sheet and one for the container, and either
 * may be null.
 */
internal class ZMStandardBottomSheetCall(
    private val modifier: Modifier,
    private val scaffoldState: BottomSheetScaffoldState,
    private val sheetContent: @Composable ColumnScope.() -> Unit,
    private val variations: ZMBottomSheetVariations,
    private val sheetPeekHeight: Float,
    private val customSheetContainerColor: Color?,
    private val customContainerColor: Color?,
    private val fullScreenTitle: String,
    private val fullScreenCloseIconAcc: String,
    private val fullScreenActions: @Composable RowScope.() -> Unit,
    private val content: @Composable ColumnScope.() -> Unit,
) {
    /**
     * The full-screen title, the close-icon text and the actions are always passed together as one
     * group.
     */
    @Composable
    operator fun invoke() {
        // sheetPeekHeight is a plain Float rather than a Dp and is passed on without any
        // conversion.
        ZMStandardBottomSheet(
            modifier = modifier,
            scaffoldState = scaffoldState,
            sheetContent = sheetContent,
            variations = variations,
            sheetPeekHeight = sheetPeekHeight,
            customSheetContainerColor = customSheetContainerColor,
            customContainerColor = customContainerColor,
            fullScreenTitle = fullScreenTitle,
            fullScreenCloseIconAcc = fullScreenCloseIconAcc,
            fullScreenActions = fullScreenActions,
            content = content,
        )
    }
}
