/*
 * Holds text colours for use on brand and on background. Both palettes carry five Int shades from
 * lightest to darkest, but only Palette exposes them.
 */
package ui.theme

class TextColors(
    private var onBrand: BrandPalette,
    var onBackground: Palette
) {

    class BrandPalette(
        private val lightest: Int,
        private val light: Int,
        private val medium: Int,
        private val dark: Int,
        private val darkest: Int
    )

    class Palette(
        val lightest: Int,
        val light: Int,
        val medium: Int,
        val dark: Int,
        val darkest: Int
    )
}
