/*
 * Lists the recent files of one channel by sending a load event to the activity-scoped
 * CommunityViewModel and rendering its recentFilesState. onViewCreated requests the files for the
 * channel in the arguments. renderViewState later builds a RecentFilesAdapter from a successful
 * result and toggles containerLayout. Because the view model is shared at activity scope, other
 * fragments of the same activity see and can change the same state.
 */
package app.community.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.community.R
import com.community.adapter.RecentFilesAdapter
import com.community.databinding.FragmentRecentFilesBinding
import common.DialogHelper
import app.community.viewmodel.CommunityViewEvent
import app.community.viewmodel.CommunityViewModel
import app.community.viewmodel.CommunityViewState
import app.community.viewmodel.MviFragment
import app.community.viewmodel.RecentFilesResult
import com.galridex.reader.community.Assets
import com.galridex.reader.community.ChannelModel

class RecentFilesFragment :
    MviFragment<CommunityViewState, CommunityViewEvent, CommunityViewModel>() {


    override val viewModel by activityViewModels<CommunityViewModel>()
    lateinit var binding: FragmentRecentFilesBinding

    companion object {

        fun newInstance(channelModel: ChannelModel): RecentFilesFragment {
            val fragment = RecentFilesFragment()
            val args = Bundle()
            args.putParcelable("CHANNEL", channelModel)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Only Success changes the screen: it hides the progress dialog, swaps in a new adapter when
     * the response carries a file list, and sets containerLayout's visibility. Error and Loading
     * leave the screen as it is. The method uses binding, so it must run after onCreateView.
     */
    override fun renderViewState(viewState: Any?) {
        (viewState as? CommunityViewState)?.recentFilesState?.let { result ->
            when (result) {
                is RecentFilesResult.Success -> {
                    DialogHelper.hideProgress()
                    // When files is null, the previous adapter, if any, is kept and decides the
                    // visibility below.
                    result.recentFilesMainResponsee.files?.let {
                        binding.recyclerView.adapter = RecentFilesAdapter(
                            requireActivity() as AppCompatActivity,
                            it as ArrayList<Assets>
                        )
                    }
                    // For example, a response with three files hides containerLayout, while an
                    // empty list, or no adapter at all, shows it.
                    if (binding.recyclerView.adapter != null && !(binding.recyclerView.adapter as RecentFilesAdapter).getFiles().isNullOrEmpty()) {
                        binding.containerLayout.visibility = View.GONE
                    } else {
                        binding.containerLayout.visibility = View.VISIBLE
                    }
                }
                is RecentFilesResult.Error -> {
                }
                is RecentFilesResult.Loading -> {

                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recent_files, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value is null when the fragment was not built through newInstance.
        val mChannel = arguments?.getParcelable<ChannelModel>("CHANNEL")
        // With no channel in the arguments, the load is still requested, for the channel "null".
        viewModel.handleViewEvent(CommunityViewEvent.LoadRecentFiles(mChannel?.id.toString()))

    }
}
