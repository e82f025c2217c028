package graphics

/** A drawable that shows the first of its drawables whose states match the view's. */
typealias StateDrawable = android.graphics.drawable.StateListDrawable
