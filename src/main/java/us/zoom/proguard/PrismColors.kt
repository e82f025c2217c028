package us.zoom.proguard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import us.zoom.prism.theme.LocalZMPrismColors

/** The Prism colour roles, light by default. */
class PrismColors(private val dark: Boolean = false) {
    private fun pick(light: Long, dark: Long) = Color(if (this.dark) dark else light)

    fun surfaceColor() = pick(0xFFFFFFFF, 0xFF1C1C1E)
    fun onSurfaceColor() = pick(0xFF131619, 0xFFF1F1F3)
    fun backgroundDefault() = pick(0xFFFFFFFF, 0xFF121212)
    fun backgroundGroup() = pick(0xFFF7F7FA, 0xFF242426)
    fun fillSelected() = pick(0xFF0E72ED, 0xFF4A9AFF)
    fun tabsColorsDividerColor() = pick(0xFFDFE3E8, 0xFF3A3A3C)
    fun textColorsSecondary() = pick(0xFF6E7680, 0xFFA1A1A6)
    fun textColorsBrand() = pick(0xFF0E72ED, 0xFF4A9AFF)
    fun buttonColorsBackgroundDefault() = pick(0xFFFFFFFF, 0xFFF1F1F3)
    fun switchColorsUncheckedTrackColor() = pick(0xFFB7BCC2, 0xFF5A5A5E)
    fun switchColorsCheckedTrackColor() = pick(0xFF0E72ED, 0xFF4A9AFF)
    fun switchColorsDisabledUncheckedIconColor() = pick(0xFFDFE3E8, 0xFF3A3A3C)
    fun switchColorsDisabledCheckedThumbColor() = pick(0xFFF0F1F3, 0xFF2C2C2E)
}

/** The colours of the nearest ZMPrismTheme. */
object PrismTheme {
    val colors: PrismColors
        @Composable @ReadOnlyComposable get() = LocalZMPrismColors.current
}
