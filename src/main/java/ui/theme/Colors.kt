/*
 * Groups a theme's colour sets. Surface returns the same background object, so reassigning
 * background changes surface too.
 */
package ui.theme

import android.graphics.Color

class Colors(
    var brand: Brand,
    var background: Background,
    var text: TextColors,
    var status: Status = Status(),
    var outlineColor: Int = Color.parseColor("#333333")
) {
    /** Components draw on the background colours. */
    val surface: Background get() = background
}
