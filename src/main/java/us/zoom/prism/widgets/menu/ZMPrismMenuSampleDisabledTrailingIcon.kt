package us.zoom.prism.widgets.menu

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon

import androidx.compose.ui.unit.dp

internal object ZMPrismMenuSampleDisabledTrailingIcon {
    @Composable
    operator fun invoke() {
        // Trailing icon of the disabled item; differs from ZMPrismMenuSampleTrailingIcon only in the icon.
        Icon(Icons.AutoMirrored.Filled.Send, "", Modifier.size(16.dp))
    }
}
