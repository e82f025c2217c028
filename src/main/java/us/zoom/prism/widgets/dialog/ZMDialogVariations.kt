package us.zoom.prism.widgets.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

class AlertColors(val containerColor: Color, val titleColor: Color, val auxiliaryColor: Color)

enum class AlertVariation {
    Primary;

    @Composable
    fun colors() = PrismTheme.colors.let {
        AlertColors(it.surfaceColor(), it.onSurfaceColor(), it.textColorsSecondary())
    }
}

class FullScreenColors(
    val backgroundColor: Color,
    val toolbarBackgroundColor: Color,
    val contentColor: Color,
    val titleColor: Color,
)

enum class FullScreenVariation {
    Primary;

    @Composable
    fun colors() = PrismTheme.colors.let {
        FullScreenColors(it.backgroundDefault(), it.backgroundGroup(), it.onSurfaceColor(), it.onSurfaceColor())
    }
}
