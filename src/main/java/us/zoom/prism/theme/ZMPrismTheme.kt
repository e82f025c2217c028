/*
 * Resolves the requested flavor to a concrete one, then exposes that flavor's PrismColors through
 * LocalZMPrismColors and copies its surface colors into the enclosing Material color scheme for
 * content.
 */
package us.zoom.prism.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import us.zoom.proguard.PrismColors

/**
 * Fallback PrismColors() applies only when no ZMPrismTheme encloses the reader; being static, a
 * new provided value recomposes the whole provided subtree.
 */
public val LocalZMPrismColors: ProvidableCompositionLocal<PrismColors> = staticCompositionLocalOf {
    PrismColors()
}

@Composable
public fun ZMPrismTheme(
    flavor: ThemeFlavor = ThemeFlavor.Light,
    content: @Composable () -> Unit,
) {
    flavor.let {
        var realFlavor = it
        // The system flavor follows the device's dark mode setting
        if (it == ThemeFlavor.System) {
            realFlavor = if (isSystemInDarkTheme()) ThemeFlavor.Dark else ThemeFlavor.Light
        }
        CompositionLocalProvider(LocalZMPrismColors provides realFlavor.colors()) {
            // Only surface and onSurface change; every other colorScheme entry is inherited from
            // any outer MaterialTheme.
            MaterialTheme(
                colorScheme = MaterialTheme.colorScheme.copy(
                    surface = realFlavor.colors().surfaceColor(),
                    onSurface = realFlavor.colors().onSurfaceColor()
                ),
                content = content
            )
        }
    }
}
