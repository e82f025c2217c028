/*
 * Renders the standard sheet's body. Reading showTopBar picks either the full-screen top bar or
 * the plain content, so changing the flag anywhere switches the view on the next recomposition.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ZMStandardSheetContentLambda(
    private val variations: ZMBottomSheetVariations,
    private val fullScreenTitle: String,
    private val fullScreenCloseIconAcc: String,
    private val fullScreenActions: @Composable RowScope.() -> Unit,
    private val showTopBar: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
) {
    @Composable
    operator fun invoke() {
        // Determining which component to render
        if (showTopBar.value) {
            ZMBottomSheetTopBar(
                variations,
                fullScreenTitle,
                fullScreenCloseIconAcc,
                {
                    // The close action runs in the supplied scope because hide() is a suspending,
                    // animated call.
                    scope.launch {
                        // Clearing the flag first swaps the top bar out right away instead of
                        // after the hide animation finishes.
                        showTopBar.value = false
                        scaffoldState.bottomSheetState.hide()
                    }
                },
                fullScreenActions,
            )
        } else {
            ZMBottomSheetContent(variations = variations)
        }
    }
}
