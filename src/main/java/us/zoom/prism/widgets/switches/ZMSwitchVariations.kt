/*
 * Supplies a theme-derived color set for switches through a sealed hierarchy: a caller picks a
 * variation object and reads its colors from composable code. The abstract property has a
 * composable getter, so it can only be read inside composition. Default fills every slot of
 * SwitchDefaults.colors from PrismTheme.colors.
 */
package us.zoom.prism.widgets.switches

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

/**
 * Being sealed, its subclasses must sit in this module and package, so a when over it is
 * exhaustive; Default is its only subclass.
 */
sealed class ZMSwitchVariations {

    abstract val colors: SwitchColors
        @Composable get

    object Default: ZMSwitchVariations() {
        /**
         * This getter has no backing field, so each read calls SwitchDefaults.colors again with
         * whatever PrismTheme.colors returns at that point.
         */
        override val colors: SwitchColors
            @Composable get() {
                // All four states (checked, unchecked and their disabled forms) set thumb, track,
                // border and icon, sixteen arguments in all, so none falls back to the library
                // default.
                return SwitchDefaults.colors(
                    uncheckedThumbColor = PrismTheme.colors.backgroundGroup(),
                    uncheckedTrackColor = PrismTheme.colors.switchColorsUncheckedTrackColor(),
                    uncheckedBorderColor = PrismTheme.colors.backgroundGroup(),
                    uncheckedIconColor = PrismTheme.colors.switchColorsUncheckedTrackColor(),
                    disabledUncheckedThumbColor = PrismTheme.colors.switchColorsDisabledUncheckedIconColor(),
                    disabledUncheckedTrackColor = PrismTheme.colors.switchColorsDisabledCheckedThumbColor(),
                    disabledUncheckedBorderColor = PrismTheme.colors.switchColorsDisabledUncheckedIconColor(),
                    checkedThumbColor = PrismTheme.colors.buttonColorsBackgroundDefault(),
                    checkedTrackColor = PrismTheme.colors.switchColorsCheckedTrackColor(),
                    checkedBorderColor = PrismTheme.colors.switchColorsCheckedTrackColor(),
                    checkedIconColor = PrismTheme.colors.backgroundGroup(),
                    disabledCheckedTrackColor = PrismTheme.colors.switchColorsDisabledUncheckedIconColor(),
                    disabledCheckedThumbColor = PrismTheme.colors.switchColorsDisabledCheckedThumbColor(),
                    disabledCheckedBorderColor = PrismTheme.colors.switchColorsDisabledUncheckedIconColor(),
                    disabledCheckedIconColor = PrismTheme.colors.switchColorsDisabledUncheckedIconColor(),
                    disabledUncheckedIconColor = PrismTheme.colors.switchColorsDisabledCheckedThumbColor(),
                )
            }
    }
}
