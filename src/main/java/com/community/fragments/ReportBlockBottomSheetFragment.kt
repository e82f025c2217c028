/*
 * A bottom sheet that lets the user choose reasons and report either a message or its author.
 * newInstance packs the targets and flags into arguments, and onViewCreated restores them, asks
 * the view model for the reason list and sets up the labels. renderViewState reads one
 * UgcReasonsResult stream for two purposes: a Success that carries reasons builds the adapter and
 * expands the sheet, while a Success with no reasons and success true counts as a finished report,
 * which is tracked, confirmed and then closes the sheet. Submit sends the reasons selected in the
 * adapter as a message report or a user report, and an error with a message shows it and closes
 * the sheet.
 */
package com.community.fragments

import app.community.adapters.ReportReasonAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Entity
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.ReportMessageOrUser
import app.binding.ReportBlockBottomSheetBinding
import res.ColorRes
import res.LayoutRes
import res.ThemeResources
import common.ChatAnalytics
import com.galridex.reader.utility.AppUtils
import app.community.viewmodel.CommunityViewEvent
import app.community.viewmodel.CommunityViewModel
import app.community.viewmodel.CommunityViewState
import app.community.viewmodel.MviBottomSheetFragment
import app.community.viewmodel.UgcReasonsResult

class ReportBlockBottomSheetFragment : MviBottomSheetFragment<CommunityViewState, CommunityViewEvent, CommunityViewModel>() {

    /**
     * viewModels() scopes the view model to this fragment, so its state is not shared with the
     * host.
     */
    override val viewModel: CommunityViewModel by viewModels()

    lateinit var binding: ReportBlockBottomSheetBinding
    /**
     * Stays null until the first reason list arrives, so submit checks it before reading
     * selections.
     */
    private var adapter: ReportReasonAdapter? = null

    private var entity: Entity? = null
    private var channel: ChannelModel? = null
    private var message: MessageModel? = null

    /**
     * When both flags are true, the message branch wins everywhere because it is checked first.
     */
    private var isReportMessage: Boolean = false
    private var isReportUser: Boolean = false

    companion object {

        fun newInstance(
            entity: Entity?,
            channel: ChannelModel?,
            message: MessageModel?,
            isReportMessage: Boolean?,
            isReportUser: Boolean?
        ): ReportBlockBottomSheetFragment {
            val ugcReportBottomSheetFragment = ReportBlockBottomSheetFragment()
            val args = Bundle()
            args.putParcelable("ENTITY", entity)
            args.putParcelable("CHANNEL", channel)
            args.putParcelable("MESSAGE", message)
            // A null flag is stored as false.
            args.putBoolean("IS_REPORT_MESSAGE", isReportMessage ?: false)
            args.putBoolean("IS_REPORT_USER", isReportUser ?: false)
            ugcReportBottomSheetFragment.arguments = args
            return ugcReportBottomSheetFragment
        }
    }

    /**
     * Loading does nothing, so the progress bar shown by onViewCreated or by submit stays visible.
     */
    override fun renderViewState(viewState: Any?) {
        (viewState as? CommunityViewState)?.let { state ->
            state.ugcReasonsResult?.let { result ->
                when (result) {
                    is UgcReasonsResult.Loading -> {

                    }

                    is UgcReasonsResult.Success -> {
                        binding.progressBar.visibility= View.GONE
                        result.ugcReasonsModel?.let {
                            it.reasons?.let { reasons ->
                                adapter = ReportReasonAdapter(
                                    this,
                                    reasons
                                )
                                binding.reasonsList.adapter = adapter
                                // Expanded so that the whole reason list is visible, not only the
                                // peek height.
                                val dialog = dialog as BottomSheetDialog
                                val bottomSheet =
                                    dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                                val behavior = BottomSheetBehavior.from(bottomSheet)
                                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                            }?:kotlin.run {
                                // A Success with no reasons but with success not true only hides
                                // the progress bar, and the sheet stays open.
                                if(it.success == true){
                                    if (isReportMessage == true){
                                        // Records the selected reasons as a string, or "null" if
                                        // no adapter exists.
                                        ChatAnalytics.trackMessageReported(message?.id, adapter?.getSelectedReasons().toString())
                                        AppUtils.showMessage(requireActivity(), "Message reported successfully")
                                        dismiss()
                                    }
                                    else if (isReportUser == true){
                                        ChatAnalytics.trackUserReported(message?.id,adapter?.getSelectedReasons().toString(),message?.member?.id,AppUtils.getMemberName(message?.member))
                                        AppUtils.showMessage(requireActivity(), "User reported successfully")
                                        dismiss()
                                    }
                                }
                            }
                        }
                    }

                    is UgcReasonsResult.Error -> {
                        binding.progressBar.visibility= View.GONE
                        // An absent or empty error message hides the progress bar but leaves the
                        // sheet open.
                        result.error?.body?.message?.let {
                            if (it.isNotEmpty()) {
                                AppUtils.showMessage(requireActivity(), result.error?.body?.message!!)
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The tint follows the enabled state: primary colour when enabled, the disabled colour
     * otherwise.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
        if (enabled) {
            binding.submitButton.backgroundTintList =
                ContextCompat.getColorStateList(requireActivity(), ColorRes.colorPrimary)
        } else {
            binding.submitButton.backgroundTintList =
                ContextCompat.getColorStateList(requireActivity(), ColorRes.colorDisabled)
        }
    }

    override fun getTheme(): Int {
        return ThemeResources.CustomBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The peek height is set to the container's height at show time, so the collapsed
            // sheet shows all of its content; binding is already assigned by onCreateView by then.
            behavior.peekHeight = binding.container.height
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment adds the returned root itself; binding is
        // set before super so later callbacks can use it.
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.fragment_report_and_block,
            container,
            false
        )
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressBar.visibility=View.VISIBLE
        channel = arguments?.getParcelable("CHANNEL")
        entity = arguments?.getParcelable("ENTITY")
        message = arguments?.getParcelable("MESSAGE")
        // getBoolean returns false for a missing key, and the elvis covers null arguments.
        isReportMessage = arguments?.getBoolean("IS_REPORT_MESSAGE") ?: false
        isReportUser = arguments?.getBoolean("IS_REPORT_USER") ?: false


        // Only a user report loads "user" reasons; every other case loads "message" reasons.
        viewModel.handleViewEvent(
            CommunityViewEvent.LoadUgcContent(
                if (isReportUser == true) "user" else "message",
            )
        )

        if (isReportMessage == true){
            binding.submitButton.text = "Report message"
            binding.headerText.text= "Report this message"
        }
        else if (isReportUser == true){
            // Uses the first word of the member's name, so a name like "First Last" gives "Report
            // First"; with no member it falls back to "member".
            val username = if(message?.member != null) AppUtils.getMemberName(message?.member!!).split(" ")[0] else "member"
            binding.headerText.text= "Report $username"
            binding.submitButton.text = "Report $username"
        }

        binding.submitButton.setOnClickListener {
            // At least one reason must be selected; otherwise the user is told to select reasons
            // and nothing is sent.
            if (adapter?.getSelectedReasons() != null && !adapter?.getSelectedReasons()!!.isEmpty()) {
                binding.progressBar.visibility= View.VISIBLE
                if (isReportMessage == true){
                    val reportMessageOrUser = ReportMessageOrUser(adapter?.getSelectedReasons())
                    // The channel path is "entityId/channelId", so entity 7 and channel 3 give
                    // "7/3"; a null id is written as "null", and the message id is asserted to be
                    // non-null.
                    viewModel.handleViewEvent(CommunityViewEvent.ReportContent("${entity?.id}/${channel?.id}", message?.id!!, reportMessageOrUser))
                }
                else if (isReportUser == true){
                    val reportMessageOrUser = ReportMessageOrUser(adapter?.getSelectedReasons())
                    // The reported user is the message's member, and the event below asserts that
                    // the entity, channel and user ids are all non-null.
                    reportMessageOrUser.userId = message?.member?.id
                    viewModel.handleViewEvent(CommunityViewEvent.ReportUserContent(entity?.id!!, channel?.id!!, reportMessageOrUser.userId!!, reportMessageOrUser))
                }

            } else {
                AppUtils.showMessage(requireActivity(), "Please select reasons")
            }
        }
    }
}
