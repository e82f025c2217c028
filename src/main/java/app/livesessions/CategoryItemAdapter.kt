/*
 * Shows each HomeFeedCategories item as a fixed-width card with a cover image, a label and a
 * course count, and opens the view-all screen for that category when tapped. onCreateViewHolder
 * inflates a CategoryItemBinding, and onBindViewHolder passes each holder to bindCategory.
 * bindCategory sizes the card from the screen width, loads the cover, fills in the texts and sets
 * a click listener. That listener logs the click and starts AnyFeedCourseViewAllActivity with a
 * StoreCategoryEntity built from the category. Items are held as Any and cast on bind, so every
 * entry must be a HomeFeedCategories.
 */
package app.livesessions

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.R
import app.ui.binding.CategoryItemBinding
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.anyfeed.AnyFeedCourseViewAllActivity
import com.galridex.reader.models.HomeFeedCategories
import com.galridex.reader.utility.AnalyticsTracker
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.DimensionUtils
import com.galridex.reader.utility.ImagePickerHelper

class CategoryItemAdapter(private val activity: BaseActivity, private val items: ArrayList<Any>, private var selectedId: String?) : RecyclerView.Adapter<CategoryItemAdapter.CategoryItemViewHolder>() {
    private val TAG = "AnyFeedCategoryItemAdapter"

    /**
     * Gives 40 percent of the width DimensionUtils.getScreenWidth reports, so a width of 1080
     * yields 432f; the width is computed again on every bind.
     */
    fun getCardWidth() = DimensionUtils.getScreenWidth(activity) * .4f

    private fun bindCategory(holder: CategoryItemViewHolder, position: Int) {
        val category = items[position] as HomeFeedCategories
        val cardWidth = getCardWidth()
        // The cover height comes from the card width, so cards keep the same shape on any screen
        // size; both values are cut to Int when applied.
        val cardHeight = DimensionUtils.cardHeight(cardWidth)
        holder.getBinding().categoryCard.layoutParams.width = cardWidth.toInt()
        holder.getBinding().coverImage.layoutParams.height = cardHeight.toInt()
        // Only the first course supplies the cover. When courses is null or empty, null id,
        // version and default cover are passed.
        val courseItem = category.courses?.firstOrNull()

        val url: String =
                    ImagePickerHelper.getCourseCoverUrl(courseItem?.id, courseItem?.coverVersion, courseItem?.defaultCover)
        ImagePickerHelper.loadImage(holder.getBinding().coverImage, url)

        holder.getBinding().categoryTitle.text = category.label
        // The plural string is used only when count is above 1; a null, 0 or 1 count falls to the
        // singular string, which still receives count, null included.
        if (category.count != null && category.count > 1) {
            holder.getBinding().courseCount.text = activity.getLocalizer().getString(R.string.course_count_feed, "course_count_feed", category.count)
        } else {
            holder.getBinding().courseCount.text = activity.getLocalizer().getString(R.string.course_count_feed_single, "course_count_feed_single", category.count)
        }

        // The listener captures this bind's category and position, so a recycled holder gets a new
        // listener with new values on its next bind.
        holder.getBinding().categoryCard.setOnClickListener {
            with(category) {
                AnalyticsTracker.trackItemClick(this.label ?: "", true, position, null, "all_categories")
                // The breadcrumb holds only this category's label, which matches level 1; a null
                // label becomes an empty string here and in the title.
                val breadCrumArray = ArrayList<String>()
                breadCrumArray.add(this.label ?: "")
                val eachItem = StoreCategoryEntity().apply {
                    title = this@with.label ?: ""
                    breadCrum = breadCrumArray
                    queryData = ""
                    level = 1
                    // A null count is passed on as 0.
                    count = this@with.count ?: 0
                }
                val intent = Intent(activity, AnyFeedCourseViewAllActivity::class.java)
                intent.putExtra(ArgumentKeys.categoryKey(), eachItem)
                activity.startActivity(intent)
            }

        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): CategoryItemViewHolder {
        val binding =
                CategoryItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return CategoryItemViewHolder( binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        bindCategory(holder, position)
    }

    /**
     * Keeps the inflated binding so bindCategory can reach the card, cover and text views without
     * looking them up.
     */
    class CategoryItemViewHolder(private val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding() = binding
    }
}
