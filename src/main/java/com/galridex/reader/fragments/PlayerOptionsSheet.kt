/*
 * Bottom sheet with three player actions; each calls the matching handler on the host
 * ExoPlayerActivity and then dismisses the sheet. newInstance packs two flags into the arguments,
 * onCreate reads them back, and onCreateView combines them with the activity's own check to decide
 * which buttons appear. After layout the sheet is forced to its fully expanded state.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.PlayerOptionsBinding
import com.galridex.reader.activity.ExoPlayerActivity
import com.galridex.reader.utility.ArgumentKeys
import res.StyleRes

class PlayerOptionsSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Both flags go into the arguments bundle, so they survive the system recreating the
         * fragment.
         */
        fun newInstance(showFirstAction: Boolean,showSecondAction: Boolean):PlayerOptionsSheet {

            val args = Bundle()
            val fragment = PlayerOptionsSheet()
            args.putBoolean(ArgumentKeys.showFirstActionKey(), showFirstAction)
            args.putBoolean(ArgumentKeys.showSecondActionKey(), showSecondAction)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: PlayerOptionsBinding
    /**
     * These default to true and change only when arguments are present; a key missing from a
     * present bundle reads as false.
     */
    private var showFirstAction = true
    private var showSecondAction = true

    /**
     * Finds the material bottom sheet container inside the dialog, expands it, and sets the peek
     * height to 0, so the collapsed state has no visible height.
     */
    private fun expandBottomSheet() {
        val dialog: AppCompatDialog = dialog as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = 0
    }

    private fun setupButtons() {
        // showFirstAction decides the visibility of thirdOption, while secondOption follows the
        // activity's isSecondOptionAvailable rather than showSecondAction; firstOption's
        // visibility is left as inflated.
        if (showFirstAction) {
            binding.thirdOption.visibility = View.VISIBLE
        } else {
            binding.thirdOption.visibility = View.GONE
        }

        val exoPlayerActivity = activity as ExoPlayerActivity
        if (exoPlayerActivity.isSecondOptionAvailable()) {
            binding.secondOption.visibility = View.VISIBLE
        } else {
            binding.secondOption.visibility = View.GONE
        }

        binding.firstOption.setOnClickListener { onFirstActionClick(exoPlayerActivity, it) }
        binding.secondOption.setOnClickListener { onSecondActionClick(exoPlayerActivity, it) }
        binding.thirdOption.setOnClickListener { onThirdActionClick(exoPlayerActivity, it) }
    }

    private fun onFirstActionClick(
        exoPlayerActivity: ExoPlayerActivity,
        view: View
    ) {
        exoPlayerActivity.onFirstOptionSelected()
        dismiss()
    }

    private fun onSecondActionClick(
        exoPlayerActivity: ExoPlayerActivity,
        view: View
    ) {
        exoPlayerActivity.onSecondOptionSelected()
        dismiss()
    }

    private fun onThirdActionClick(
        exoPlayerActivity: ExoPlayerActivity,
        view: View
    ) {
        exoPlayerActivity.onThirdOptionSelected()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate so the theme is in place before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, StyleRes.BottomSheetDialog)
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            showFirstAction = bundle.getBoolean(ArgumentKeys.showFirstActionKey())
            showSecondAction = bundle.getBoolean(ArgumentKeys.showSecondActionKey())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = PlayerOptionsBinding.inflate(inflater, container, false)
        setupButtons()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is never removed, so expandBottomSheet runs on every global layout pass and
        // re-expands the sheet each time.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            expandBottomSheet()
        }
    }

}
