/*
 * Converts design sizes and aspect ratios into pixel sizes for this display, and computes discount
 * percentages for price labels.
 */
package com.galridex.reader.utility

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** Sizes of cards and banners: design sizes (on a 360dp-wide screen) scaled to this screen. */
object DimensionUtils {
    /**
     * The width in dp that design sizes are drawn for; scale divides by it.
     */
    private const val DESIGN_WIDTH_DP = 360f

    /**
     * Width in px from the context's display metrics, while scale reads the system resources
     * instead.
     */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** A design size in px on this screen: 180 on a 720px-wide screen is 360. */
    fun scale(value: Float): Float = value * Resources.getSystem().displayMetrics.widthPixels / DESIGN_WIDTH_DP

    /**
     * Gives the same result as scale.
     */
    fun scaledWidth(value: Float): Float = scale(value)

    /** A 16:9 cover's height: 320 wide gives 180. */
    fun heightForWidth(width: Float): Float = width * 9f / 16f

    /** A category card is 4:3: 400 wide gives 300. */
    fun cardHeight(width: Float): Float = width * 3f / 4f

    /** A banner is 2:1. */
    fun bannerHeight(width: Int): Int = width / 2

    /**
     * Uses the context's density: 16dp at density 2.0 gives 32px.
     */
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** The saving in percent: mrp 200, price 150 gives 25.0. */
    fun discountPercent(mrp: Double, price: Double): Double = if (mrp > 0) (mrp - price) * 100 / mrp else 0.0
}
