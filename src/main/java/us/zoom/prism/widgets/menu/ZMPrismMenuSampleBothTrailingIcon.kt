/*
 * Draws the auto-mirrored KeyboardArrowRight icon at a fixed 16 dp square; being auto-mirrored, it
 * flips to point left in right-to-left layouts.
 */
package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon

import androidx.compose.ui.unit.dp

/**
 * The operator invoke lets callers use the object name like a composable function call.
 */
internal object ZMPrismMenuSampleBothTrailingIcon {
    /**
     * Can only be called from a composable context, such as the trailingIcon lambda in
     * ZMPrismMenuSampleContent.
     */
    @Composable
    operator fun invoke() {
        // Trailing icon of "Title Both"; drawn the same as ZMPrismMenuSampleTrailingIcon.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "", Modifier.size(16.dp))
    }
}
