/*
 * Defines the tab color roles (indicator, divider, unselected and selected content) as composable
 * getters on a sealed class. Default maps each role to a PrismTheme color. Callers pick a
 * variation object and read the colors from composable code.
 */
package us.zoom.prism.widgets.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

/**
 * Sealed, so every variation must live in this module and package; Default is its only subclass.
 */
sealed class ZMTabsVariations {

    abstract val indicatorColor: Color
        @Composable get

    abstract val dividerColor: Color
        @Composable get

    abstract val unselectedContentColor: Color
        @Composable get

    abstract val selectedContentColor: Color
        @Composable get


    object Default: ZMTabsVariations() {
        override val indicatorColor: Color
            /**
             * These getters have no backing field, so each access during composition reads the
             * theme color anew.
             */
            @Composable get() {
                return PrismTheme.colors.fillSelected()
            }

        override val dividerColor: Color
            @Composable get() {
                return PrismTheme.colors.tabsColorsDividerColor()
            }

        override val unselectedContentColor: Color
            @Composable get() {
                return PrismTheme.colors.textColorsSecondary()
            }

        override val selectedContentColor: Color
            @Composable get() {
                return PrismTheme.colors.textColorsBrand()
            }

    }
}
