/*
 * Wraps a LoaderItemBinding and, when asked, gives its container a fixed scaled height with 16 dp
 * side margins.
 */
package app.livesessions

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoaderItemBinding
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.utility.DimensionUtils

class MarginViewHolder(private val activity: BaseActivity, private val binding: LoaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * With the default isPadding of true nothing changes. Only a false value replaces the
     * container's layout params, and the default height of 0 then gives a container with no
     * height.
     */
    fun applyMargins(isPadding: Boolean = true, height: Int = 0) {
        if (!isPadding) {
            // The requested height goes through DimensionUtils.scale and is cut to Int, so a
            // fractional result rounds toward zero.
            val scaledHeight = DimensionUtils.scale(height.toFloat())

            // These are LinearLayout params with a width that wraps the content; the scaled value
            // sets only the height.
            val layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    scaledHeight.toInt()
                )

            // The left and right margins are each 16 dp converted to pixels, and the top and
            // bottom are 0.
            layoutParams.setMargins(
                DimensionUtils.dpToPx(activity, 16f).toInt(),
                0,
                DimensionUtils.dpToPx(activity, 16f).toInt(),
                0
            )
            // Assigning a new params object replaces all earlier width, height and margin settings
            // on the container.
            binding.container.layoutParams = layoutParams
        }
    }
}
