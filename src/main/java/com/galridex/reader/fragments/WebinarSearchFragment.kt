/*
 * Runs a text search for sessions and shows the results in a list, or a no-results panel when
 * nothing comes back. searchSessions builds a LiveSessionApiModel with one filter condition, a
 * newest-first sort by start time and a single page of at most 500, then sends it through
 * IpInfoFetcher. The callback hides the progress bar and either fills a freshly created adapter or
 * shows the localized empty-state texts; an error shows a toast instead. clearResults empties the
 * current adapter. Both public methods touch binding, so they may only be called after
 * onCreateView has inflated it.
 */
package com.galridex.reader.fragments

import app.livesessions.LiveSessionsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.membership.sheet.BaseFragment
import com.galridex.reader.customviews.WrapContentLinearLayoutManager
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.livesessions.Filters
import com.galridex.reader.home.livesessions.LiveSessionApiModel
import com.galridex.reader.home.livesessions.PastSession
import com.galridex.reader.home.livesessions.Sort
import com.galridex.reader.models.LiveSessionsListResponse
import com.galridex.reader.retrofit.ApiError
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.IpInfoFetcher
import app.ui.binding.WebinarSearchBinding
import res.LayoutIds
import res.StringRes

class WebinarSearchFragment : BaseFragment() {

    lateinit var binding: WebinarSearchBinding
    private var searchQuery: String? = null

    /**
     * Replaced with a new instance on every successful non-empty search, and null until the first
     * one; while it is null, clearResults only hides the empty-state panel.
     */
    var adapter: LiveSessionsAdapter? = null

    companion object

    /**
     * Clears the adapter's list in place, refreshes it and hides the no-results panel; the list
     * view's own visibility is left as it is.
     */
    fun clearResults() {
        binding.noResultsLayout.container.visibility = View.GONE
        adapter?.items?.clear()
        adapter?.notifyDataSetChanged()
    }

    fun searchSessions(searchQuery: String) {

        // Resets the view to a loading state, with the empty panel hidden and the list and
        // progress bar shown until the callback answers.
        binding.noResultsLayout.container.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE

        val filters = Filters()
        // Sorts on startTime in descending order, so the newest sessions come first.
        val sort = Sort("startTime", "descend")
        val filtersList: ArrayList<PastSession> = ArrayList()

        // A single condition on the past-session flag, paired with the adapter's isLocked =
        // false below.
        filtersList.add(PastSession("EQUALS", false))
        filters.list = filtersList

        val liveSessionApiModel = LiveSessionApiModel()
        liveSessionApiModel.filters = filters
        liveSessionApiModel.sort = sort
        // Offset 0 with limit 500 requests just the first page; results beyond 500 are not fetched
        // here.
        liveSessionApiModel.offset = 0
        liveSessionApiModel.limit = 500
        liveSessionApiModel.searchText = searchQuery


        IpInfoFetcher.fetchLiveSessions(
            liveSessionApiModel,
            object : IpInfoFetcher.LiveSessionsCallback {
                override fun onSuccess(response: LiveSessionsListResponse) {

                    binding.progressBar.visibility = View.GONE

                    // A null data list and an empty one both lead to the no-results branch.
                    if (response.data != null && !response.data!!.isEmpty()) {

                        val layoutManager = WrapContentLinearLayoutManager(
                            requireActivity(),
                            RecyclerView.VERTICAL,
                            false
                        )
                        // A new adapter and layout manager are set up on each hit, so an earlier
                        // search's results are dropped rather than merged. The adapter starts
                        // empty and receives the items through addItems.
                        adapter = LiveSessionsAdapter(
                            activity as BaseActivity,
                            ArrayList(),
                            isJoinEnabled = true,
                            isPreview = false,
                            isLocked = false
                        )
                        binding.recyclerView.apply {
                            setLayoutManager(layoutManager)
                            // Inside apply, the bare name adapter would mean the RecyclerView's
                            // own property, so the qualified reference is needed to assign the
                            // fragment's adapter.
                            adapter = this@WebinarSearchFragment.adapter
                        }
                        response.data?.let { adapter!!.addItems(it) }
                    } else {
                        binding.noResultsLayout.title.text =
                            applicationLevel.getLocalized(
                                StringRes.no_results_found,
                                "no_results_found"
                            )
                        binding.noResultsLayout.subtitle.text =
                            applicationLevel.getLocalized(
                                StringRes.we_couldnt_find_what_youre_looking_for,
                                "we_couldnt_find_what_youre_looking_for"
                            )

                        binding.noResultsLayout.container.visibility = View.VISIBLE
                        // The list is hidden so only the empty-state panel shows; the next search
                        // makes it visible again.
                        binding.recyclerView.visibility = View.GONE
                    }
                }

                override fun onError(error: ApiError?) {
                    // The progress bar is hidden on both outcomes; on error, the previous list
                    // content stays as it was.
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(requireContext(), applicationLevel.getLocalizedString(StringRes.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragment_webinar_search,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchQuery = arguments?.getString(ArgumentKeys.SEARCH_QUERY)
    }
}
