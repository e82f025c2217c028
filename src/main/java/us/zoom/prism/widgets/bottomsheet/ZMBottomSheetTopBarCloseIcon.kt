/*
 * Draws the filled close glyph at 24 dp inside 4 dp of padding. Because padding comes before size,
 * the whole icon takes a 32 dp square.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ZMBottomSheetTopBarCloseIcon(
    private val closeIconAcc: String,
) {
    @Composable
    operator fun invoke() {
        // The given text becomes the content description, which screen readers announce.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = closeIconAcc,
            modifier = Modifier
                .padding(4.dp)
                .size(24.dp),
        )
    }
}
