/*
 * Border width options; NoBorder is the only case and is ComponentStyle's default.
 */
package ui.theme

sealed class BorderWidth {
    object NoBorder : BorderWidth()
}
