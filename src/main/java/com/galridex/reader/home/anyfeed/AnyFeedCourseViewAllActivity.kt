/*
 * Shows one store category, taken from the parcelable extra, as a row of chips and a title line.
 * The title is filled at once from the category itself. fetchCategoryData's reply then sets the
 * chips: the category first and its sub-categories after it, or the category alone on an error.
 * The chip adapter calls back to select a chip, load a category or open sub-categories, and the
 * chosen chip and position are kept here for it.
 */
package com.galridex.reader.home.anyfeed

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.livesessions.CategoryListingAdapter
import app.ui.R
import app.ui.binding.CategoryChipBinding
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.retrofit.ApiError
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.IpInfoFetcher
import res.IdRes

/**
 * A store category's listing (the category extra): chips for the category and its sub-categories,
 * and the chosen one's title and course count.
 */
class AnyFeedCourseViewAllActivity : BaseActivity() {
    lateinit var category: StoreCategoryEntity
    lateinit var chipList: RecyclerView
    lateinit var titleText: TextView
    private lateinit var loader: View
    private var selectedChip: CategoryChipBinding? = null
    private var selectedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // !! makes a missing extra throw at start.
        category = intent.getParcelableExtra(ArgumentKeys.categoryKey())!!
        chipList = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) }
        titleText = TextView(this)
        loader = ProgressBar(this).apply { id = IdRes.loader }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(chipList)
            addView(loader)
            addView(titleText)
        })
        // Shows the category's own title and count before the sub-categories arrive.
        loadCategory(null, 0)
        IpInfoFetcher.fetchCategoryData(object : IpInfoFetcher.Callback {
            override fun onSuccess(categoryDataResponse: List<Any>) = setChips(category, categoryDataResponse)
            override fun onError(error: ApiError) = setChips(category, emptyList())
        }, category)
    }

    /** The chips: the category itself first, then its sub-categories; the first is selected. */
    private fun setChips(first: StoreCategoryEntity, subCategories: List<Any>) {
        selectedChip = null
        selectedPosition = 0
        // The selection was reset just above, so position 0, the category itself, is the chosen
        // one.
        chipList.adapter = CategoryListingAdapter(this, ArrayList<Any>().apply { add(first); addAll(subCategories) })
    }

    fun getSelectedChip(): CategoryChipBinding? = selectedChip

    fun setSelectedChip(chip: CategoryChipBinding) {
        selectedChip = chip
    }

    fun clearSelectedChip() {
        // Restores the unselected look of the chip chosen before; with none chosen, nothing
        // changes.
        selectedChip?.chipContainer?.setBackgroundResource(R.drawable.bg_category_chip_unselected)
        selectedChip?.chipTitle?.setTextColor(ContextCompat.getColor(this, R.color.colorNeutral30))
        selectedChip = null
    }

    fun getSelectedPosition(): Int = selectedPosition

    /** Shows a category (this screen's own one for null) as the chip at position is chosen. */
    fun loadCategory(item: StoreCategoryEntity?, position: Int) {
        selectedPosition = position
        val shown = item ?: category
        // e.g. a category titled "Science" with count 12 shows "Science (12)"; the loader is
        // hidden after the first call.
        titleText.text = shown.title + " (" + shown.count + ")"
        loader.visibility = View.GONE
    }

    /** Opens a category's sub-categories as the chips, with the category first (now this screen's own). */
    fun showSubCategories(item: StoreCategoryEntity, position: Int, subCategories: List<Any>) {
        // The item becomes this screen's category, so a later loadCategory(null, ...) shows it.
        category = item
        loadCategory(item, 0)
        setChips(item, subCategories)
    }
}
