/*
 * Shows a bottom sheet listing language options from a ReaderViewModel shared with the activity,
 * and lets the user pick one. onCreateView gets the view model, reads the option list once, then
 * builds the adapter and the close button. Tapping an option moves the isSelected flag from the
 * option that is currently selected to the tapped one, reports the choice to the view model and
 * redraws the list. The dialog opens fully expanded, and the close button dismisses it.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.LanguageSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.reader.models.LanguageOptionModel
import course.list.LanguageClickHandler
import course.list.LanguageSelectionAdapter
import res.StyleRes
import viewmodels.ReaderViewModel

class LanguageSelectionSheet : BottomSheetDialogFragment() {

    /**
     * This is set in onCreateDialog so that expandSheet and onCloseClick can reach the same dialog
     * later.
     */
    private var dialog: BottomSheetDialog? = null
    private lateinit var binding: LanguageSheetBinding
    private lateinit var viewModel: ReaderViewModel
    private lateinit var languageSelectionAdapter: LanguageSelectionAdapter
    private lateinit var languageOptionModelList: List<LanguageOptionModel>

    /// region : Callbacks

    private fun expandSheet(di: DialogInterface) {
        // Expanding on show keeps the list from starting at the sheet's shorter peek height.
        dialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /// end region

    /// Region : Setups

    private fun setupRecycler() {
        // The old selection is found by equality with the view model's current value and cleared
        // before the tapped model is marked, so only one flag stays true. For example, with A, B
        // and C where B is selected, tapping C clears B, sets C, and then passes C to
        // selectLanguage.
        val clickHandler = LanguageClickHandler { model, _ ->
            languageOptionModelList[languageOptionModelList.indexOf(viewModel.getSelectedLanguage().value)].isSelected = false
            model.isSelected = true
            viewModel.selectLanguage(model)
            // The flags change in place on the items already in the list, so a full redraw is
            // requested to show them.
            languageSelectionAdapter.notifyDataSetChanged()
        }

        languageSelectionAdapter = LanguageSelectionAdapter(clickHandler, viewModel)
        binding.languageRecyclerView.adapter = languageSelectionAdapter
        languageSelectionAdapter.submitList(languageOptionModelList)
        languageSelectionAdapter.notifyDataSetChanged()
    }

    /// end region

    /// Region : Listeners

    private fun bindListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick)
    }

    private fun onCloseClick(@Suppress("UNUSED") view: View) {
        dialog?.dismiss()
    }

    // end region

    /// region : Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the dialog built later in onCreateDialog uses
        // it.
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, StyleRes.BottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment's own onCreateDialog builds a
        // BottomSheetDialog.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog!!.setOnShowListener { expandSheet(it) }
        return dialog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = LanguageSheetBinding.inflate(inflater, container, false)
        // Scoping to the activity returns the same ReaderViewModel instance that the activity and
        // its other fragments use.
        viewModel = ViewModelProvider(requireActivity()).get(ReaderViewModel::class.java)
        // The list is read once here, so later changes to the LiveData do not reach this sheet
        // while it is open.
        languageOptionModelList = viewModel.getLanguageOptions().value!!

        setupRecycler()
        bindListeners()

        return binding.root
    }
}
