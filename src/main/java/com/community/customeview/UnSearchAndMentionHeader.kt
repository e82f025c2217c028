/*
 * A header bar for chat search and mention screens: it shows a title, an optional subtitle, a
 * search area with a clear icon and a loader, and a back button. setData picks a layout from the
 * ChatMode: mentions hide the subtitle and the search area, and search shows both. Back and cancel
 * taps go to the host through nullable lambdas, and the cancel tap empties the search field before
 * its lambda runs. The property setters write straight into the bound views and switch their
 * visibility, so the views only change when a setter is called.
 */
package com.community.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.SearchHeaderBinding
import common.ChatMode

class UnSearchAndMentionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var binding: SearchHeaderBinding

    val searchEditText: EditText get() = binding.searchInput
    val cancelBtn: ImageView get() = binding.closeIcon

    init {
        // Inflated with this view as the parent, so every bound child lives inside this
        // LinearLayout; all later members read views through binding.
        binding = SearchHeaderBinding.inflate(LayoutInflater.from(context), this)

        binding.backButton.setOnClickListener {
            onBackClickListener?.invoke()
        }

        binding.closeIcon.setOnClickListener {
            // The text is cleared before the listener runs, so the listener always sees an empty
            // search field.
            binding.searchInput.setText("")
            onCancelClickListener?.invoke()
        }
    }

    fun setData(headerType:SearchAndMentionHeaderData){

        // ChatMode values other than MENTIONS and SEARCH leave the header exactly as it was.
        when(headerType.fragmentType){

            ChatMode.MENTIONS -> {
                binding.titleText.text=headerType.title

                // Mentions mode hides the subtitle even if subText is not empty.
                binding.subtitleText.visibility= View.GONE

                setActionsVisible(false)

            }

            ChatMode.SEARCH -> {

                binding.titleText.text=headerType.title

                binding.subtitleText.visibility= View.VISIBLE
                binding.subtitleText.text=headerType.subText

                setActionsVisible(true)

            }
            else -> { }
        }

    }


    /**
     * While these are null, the taps do nothing beyond the field clearing done in init.
     */
    var onBackClickListener: (() -> Unit)? = null

    var onCancelClickListener: (() -> Unit)? = null



    /**
     * GONE also frees the layout space that the search area took up.
     */
    fun setActionsVisible(visible: Boolean) {
        if (visible) {

            binding.searchLayout.visibility= View.VISIBLE
        } else {
            binding.searchLayout.visibility = View.GONE
        }
    }

    var title: String = ""
        set(value) {
            field = value
            // An empty title hides the view. setData writes titleText without changing its
            // visibility, so a title hidden here stays hidden after a later setData.
            if (title.isEmpty()){
                binding.titleText.visibility=View.GONE
            }
            else{
                binding.titleText.visibility=View.VISIBLE
                binding.titleText.text = value
            }
        }

    var subtext: String = ""
        set(value) {
            field = value
            // Same rule as title: an empty string hides the subtitle instead of showing a blank
            // line.
            if (subtext.isEmpty()){
                binding.subtitleText.visibility=View.GONE
            }
            else{
                binding.subtitleText.visibility=View.VISIBLE
                binding.subtitleText.text = value
            }
        }

    var showCancelIcon: Boolean = false
        set(value) {
            field=value
            if (showCancelIcon){
                binding.closeIcon.visibility=View.VISIBLE
            }
            else
                binding.closeIcon.visibility=View.GONE
        }

    var showSearchLoader: Boolean = false
        set(value) {
            field=value
            if (showSearchLoader){
                binding.searchProgress.visibility=View.VISIBLE
            }
            else
                binding.searchProgress.visibility=View.GONE

        }

    /**
     * subText defaults to empty and is only shown in SEARCH mode.
     */
    data class SearchAndMentionHeaderData(val title:String,val subText:String="",val fragmentType:ChatMode)
}
