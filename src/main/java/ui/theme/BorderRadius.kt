/*
 * Defines corner-radius styles that turn a four-step size and a multiple into a radius value.
 */
package ui.theme

import util.scale

sealed class BorderRadius {
    enum class RadiusStep {
        ZERO,
        ONE,
        TWO,
        THREE
    }

    object Rounded : BorderRadius() {
        /**
         * Steps map to 0, 4, 8 and 12 before scaling, so TWO gives scale(8f, multiple).
         */
        override fun radiusFor(size: RadiusStep, multiple: Float) = scale(
            when (size) {
                RadiusStep.ZERO -> 0f
                RadiusStep.ONE -> 4f
                RadiusStep.TWO -> 8f
                RadiusStep.THREE -> 12f
            }, multiple
        )
    }

    object Square : BorderRadius() {
        /**
         * Zero for every step, and multiple is ignored.
         */
        override fun radiusFor(size: RadiusStep, multiple: Float) = 0f
    }

    abstract fun radiusFor(size: RadiusStep, multiple: Float): Float
}
