/*
 * Builds a vertical, centred control-bar button from an icon, a progress spinner and a white
 * label, with subclasses giving the default icon and label resources. The spinner and the icon
 * stand in the same slot, and setProcessingState shows one and hides the other. The background is
 * made once at construction from a shared dark style with white text palettes, and subclasses may
 * build it differently.
 */
package dyte.io.uikit.view.controlbarbuttons

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import ui.theme.Background
import ui.theme.Brand
import ui.theme.Colors
import ui.theme.ComponentStyle
import ui.theme.TextColors

/** A control-bar button: an icon (or a progress spinner while processing) over a label. */
abstract class DyteControlBarButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // The icon takes the button's state, so an icon can show the button disabled (e.g. the mic not allowed).
    private val iconView = ImageView(context).apply { isDuplicateParentStateEnabled = true }
    /**
     * Starts hidden, so the icon shows until processing is set.
     */
    private val progressView = ProgressBar(context).apply { visibility = View.GONE }
    val labelTextView = TextView(context).apply { setTextColor(Color.WHITE) }

    /**
     * Runs in the base constructor, so the overridden getDefaultIconResId, getDefaultLabelResId
     * and createBackgroundDrawable are called before a subclass's own fields are set. They must
     * not read those fields.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(iconView)
        addView(progressView)
        addView(labelTextView)
        iconView.setImageResource(getDefaultIconResId())
        labelTextView.setText(getDefaultLabelResId())
        background = createBackgroundDrawable(defaultStyle)
    }

    abstract fun getDefaultIconResId(): Int

    abstract fun getDefaultLabelResId(): Int

    open fun createBackgroundDrawable(designTokens: ComponentStyle): Drawable = ColorDrawable(designTokens.colors.surface.color)

    fun setProcessingState(processing: Boolean) {
        progressView.visibility = if (processing) View.VISIBLE else View.GONE
        iconView.visibility = if (processing) View.GONE else View.VISIBLE
    }

    fun setIconDrawable(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }

    private companion object {
        /**
         * Built once and shared by all buttons; every text color in it is white.
         */
        val defaultStyle = Color.parseColor("#2C2C2C").let { dark ->
            val white = TextColors.Palette(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE)
            ComponentStyle(Colors(Brand(), Background(dark), TextColors(TextColors.BrandPalette(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE), white)))
        }
    }
}
