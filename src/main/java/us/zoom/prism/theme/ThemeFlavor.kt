package us.zoom.prism.theme

import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismColors

enum class ThemeFlavor {
    Light, Dark, System;

    fun colors() = PrismColors(dark = this == Dark)
}

enum class ZMPrismThemeVariation(val flavor: ThemeFlavor) {
    Light(ThemeFlavor.Light),
}

@Composable
fun PrismTheme(variation: ZMPrismThemeVariation, content: @Composable () -> Unit) =
    ZMPrismTheme(variation.flavor, content)
