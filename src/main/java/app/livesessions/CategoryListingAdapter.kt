/*
 * Draws StoreCategoryEntity items as chips and starts loading the chosen category when one is
 * tapped. The selection state lives in AnyFeedCourseViewAllActivity, as a selected position and a
 * selected chip binding; the adapter reads it on bind and updates it on click. Tapping a different
 * chip clears the old chip, styles this chip as selected and shows a loader. Position 0 then loads
 * straight away with a null category; any other position fetches data through IpInfoFetcher, and
 * CategoryDataCallback sends the result back to the activity.
 */
package app.livesessions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.R
import app.ui.binding.CategoryChipBinding
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.home.anyfeed.AnyFeedCourseViewAllActivity
import com.galridex.reader.retrofit.ApiError
import com.galridex.reader.utility.IpInfoFetcher
import com.galridex.reader.utility.OrderDetailsHelper
import res.IdRes

class CategoryListingAdapter(val activity: AnyFeedCourseViewAllActivity, private val items: ArrayList<Any>) : RecyclerView.Adapter<CategoryListingAdapter.CategoryViewHolder>() {

    private val TAG = "CategoryListingAdapter"

    /**
     * Each bind sets both the background and the text colour in both branches, so a recycled chip
     * never keeps the styling of the position it showed before.
     */
    private fun bindCategory(holder: CategoryViewHolder, position: Int) {
        val category = items[position]

        // The selected position (0 at first) is drawn as selected on every bind. It is registered
        // as the selected chip only when no chip has been chosen yet, so a later choice is kept.
        if (position == activity.getSelectedPosition()) {
            if (activity.getSelectedChip() == null) {
                activity.setSelectedChip(holder.getBinding())
            }
            holder.getBinding().chipContainer.setBackgroundResource(
                    R.drawable.bg_category_chip_selected)
            holder.getBinding().chipTitle.setTextColor(ContextCompat.getColor(activity, R.color.white))
        } else {
            holder.getBinding().chipTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorNeutral30))
            holder.getBinding().chipContainer.setBackgroundResource(
                    R.drawable.bg_category_chip_unselected)
        }

        // Every item must be a StoreCategoryEntity, because the cast here and the one passed to
        // the fetch both fail on any other type.
        holder.getBinding().chipTitle.text = (category as StoreCategoryEntity).title
        holder.getBinding().chipContainer.setOnClickListener {
            // A tap on the chip already selected returns before any styling, loader or request.
            if (position == activity.getSelectedPosition()) {
                return@setOnClickListener
            }
            // The old chip is cleared before this binding is registered, so the activity ends up
            // recording the chip just tapped.
            activity.clearSelectedChip()
            activity.setSelectedChip(holder.getBinding())
            holder.getBinding().chipContainer.setBackgroundResource(
                    R.drawable.bg_category_chip_selected)
            holder.getBinding().chipTitle.setTextColor(ContextCompat.getColor(activity, R.color.white))
            // The loader is shown before either branch; onError below hides it, and the success
            // paths leave that to the activity.
            OrderDetailsHelper.showLoader(activity)
            // Position 0 skips the fetch and loads with a null category, unlike every other chip.
            if (position == 0) {
                activity.loadCategory(null, position)
                return@setOnClickListener
            }

            // The callback holds the adapter, the tapped category and its position, so the
            // response can be tied back to this chip.
            IpInfoFetcher.fetchCategoryData(CategoryDataCallback(this, category, position), category)
        }

    }

    // Opens the sub-categories of the tapped category, or the category itself when it has none.
    private class CategoryDataCallback(private val adapter: CategoryListingAdapter, private val item: StoreCategoryEntity, private val position: Int) : IpInfoFetcher.Callback {

        override fun onSuccess(categoryDataResponse: List<Any>) {
            if (categoryDataResponse.isEmpty()) {
                adapter.activity.loadCategory(item, position)
                return
            }
            adapter.activity.showSubCategories(item, position, categoryDataResponse)
        }

        override fun onError(error: ApiError) {
            // Only the loader is hidden here, so the tapped chip keeps its selected styling and
            // stays registered with the activity.
            adapter.activity.findViewById<View>(IdRes.loader)?.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): CategoryViewHolder {
        val binding=
                CategoryChipBinding.inflate(LayoutInflater.from(activity), parent, false)
        return CategoryViewHolder( binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
            holder:  CategoryViewHolder,
            position: Int
    ) {
        bindCategory(holder, position)
    }

    /**
     * Holds the chip binding so bindCategory can restyle the chip and set its listener.
     */
    class CategoryViewHolder(private val binding: CategoryChipBinding) : RecyclerView.ViewHolder(binding.root) {

        fun getBinding() = binding
    }
}
