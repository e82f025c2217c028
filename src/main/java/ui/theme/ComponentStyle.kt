/*
 * Holds a component's colours, border width and radius, with no border and rounded corners as the
 * defaults.
 */
package ui.theme

open class ComponentStyle(
    open var colors: Colors,
    private var borderWidth: BorderWidth = BorderWidth.NoBorder,
    open var borderRadius: BorderRadius = BorderRadius.Rounded
)
