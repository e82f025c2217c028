package util

/** A design size times the view's scale multiple. */
fun scale(value: Float, multiple: Float) = value * multiple
