/*
 * Shows the header beneath the video player: the item title, a watch-progress bar or a help
 * message, and, for course items, a tab pager with discussion and description pages. During view
 * creation it reads the host activity's intent, which sets hasCourse, allowDiscussion and the ids
 * and decides whether the pager gets an adapter. It then observes progress on the activity-scoped
 * ExoPlayerViewModel, comparing each value with the model's duration and watch limit to choose
 * which view to show. updateTabVisibility is public and hides the tabs and title outside portrait.
 */
package com.galridex.reader.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.membership.sheet.BaseFragment
import com.galridex.reader.activity.ExoPlayerActivity
import com.galridex.reader.utility.ConnectionManager
import app.ui.binding.CourseTabsBinding
import res.ColorRes
import res.StringRes
import viewmodel.ExoPlayerViewModel

class CourseTabsFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): CourseTabsFragment {
            val args = Bundle()
            val fragment = CourseTabsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView before readIntentExtras, which writes to its views; reading it earlier
     * throws because it is lateinit.
     */
    lateinit var binding:CourseTabsBinding
    /**
     * True only when the launching intent carries COURSE_ID; it decides both whether the pager is
     * set up and whether the tabs are shown.
     */
    private var hasCourse : Boolean = false
    var isSample : Boolean = false
        private set
    var itemId: String = ""
        private set
    var courseId: String = ""
        private set

    private var itemTitle : String? = ""
    var isItemDownloaded: Boolean = false
        private set
    /**
     * Stays true unless the intent explicitly supplies ALLOW_DISCUSSION; the adapter reads it on
     * every call to size and map its pages.
     */
    var allowDiscussion: Boolean = true
        private set

    private lateinit var exoPlayerViewModel : ExoPlayerViewModel
    lateinit var exoPlayerActivity : ExoPlayerActivity

    private fun observeProgress() {
        exoPlayerViewModel.progress.observe(this) { updateProgress(it) }
    }

    /**
     * A duration of 0.0 hides both views. Otherwise progress below duration shows the bar, and
     * progress at or past duration shows the help text. For example, with duration 300.0, progress
     * 299.0 shows the bar and 300.0 shows help.
     */
    private fun updateProgress(progress: Double?) {

        val duration = exoPlayerViewModel.duration.value!!
        if(duration == 0.0) {
            binding.needHelpText.visibility = View.GONE
            binding.watchProgressLayout.visibility = View.GONE
        } else {
            if((progress!! < duration)) {
                showWatchProgress(progress)
            } else {
                showNeedHelp()
            }
        }
    }

    private fun readIntentExtras() {
        val intent = exoPlayerActivity.intent
        // The presence of COURSE_ID alone decides course mode; without it only the item id and
        // title are read, and isSample, courseId and allowDiscussion keep their defaults.
        if (intent.hasExtra("COURSE_ID")) {
            hasCourse = true
            isSample = intent.getBooleanExtra("IS_SAMPLE",false)
            itemId = intent.getStringExtra("ITEM_ID") ?: ""
            courseId = intent.getStringExtra("COURSE_ID") ?: ""
            itemTitle = intent.getStringExtra("ITEM_TITLE")
            if(intent.hasExtra("ALLOW_DISCUSSION")){
                allowDiscussion = intent.getBooleanExtra("ALLOW_DISCUSSION",true)
            }

        } else {
            hasCourse = false
            itemId = intent.getStringExtra("ITEM_ID") ?: ""
            itemTitle = intent.getStringExtra("ITEM_TITLE")
        }
        binding.titleText.text = itemTitle

        // No adapter is attached without a course, or when discussion is off while a connection is
        // reported, leaving only white backgrounds. With discussion off and no connection the
        // pager is still built, with the single description tab.
        if(!hasCourse || (!allowDiscussion && ConnectionManager.getInstance().isConnected())){
            binding.contentLayout.setBackgroundColor(resources.getColor(ColorRes.white_bg))
            binding.viewPager.setBackgroundColor(resources.getColor(ColorRes.white_bg))
        } else {
            setupViewPager()
        }
    }

    private fun showNeedHelp() {

        val needHelpMessage = getApplicationLevel().getFormattedSpString(StringRes.need_help,"need_help",
            getAppSettings().getStringValue("supportEmailBCC"))
        // Everything from character offset 25 to the end of the message is tinted blue.
        val spannable = SpannableString(needHelpMessage)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(
            requireContext(), ColorRes.stroke_blue_color)),25,spannable.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.needHelpText.text = SpannableString.valueOf(spannable)
        binding.needHelpText.visibility = View.VISIBLE
        binding.watchProgressLayout.visibility = View.GONE
    }

    private fun showWatchProgress(progress: Double) {

        // The indicator turns red once progress reaches watchLimit; this class sets these colors
        // only here and never restores the originals.
        if(progress >= exoPlayerViewModel.watchLimit.value!!) {

            binding.watchProgressIndicator.setIndicatorColor(ContextCompat.getColor(
                requireContext(),ColorRes.indicator_dark_red
            ))

            binding.watchProgressIndicator.setTrackColor(ContextCompat.getColor(
                requireContext(),ColorRes.indicator_light_red
            ))
        }

        // The progress is truncated and divided by the whole duration, then the result is
        // truncated. For example, progress 45.9 and duration 120.0 give 45*100/120.0 = 37.
        binding.watchProgressIndicator.progress = (progress.toInt() *100/exoPlayerViewModel.duration.value!!).toInt()
        binding.watchMinutesText.text = getApplicationLevel().getFormattedSpString(StringRes.watch_minute_left,"course_completed_progress",
            progress.toInt().toString(), exoPlayerViewModel.duration.value!!.toInt().toString())
        binding.watchLimitText.text = getApplicationLevel().getSpString(StringRes.watch_limit_msg,
            "watch_limit_msg")
        binding.watchProgressLayout.visibility = View.VISIBLE
        binding.needHelpText.visibility = View.GONE
    }

    /**
     * Portrait shows the title and, only for course items, the tabs and pager; any other
     * orientation hides all three.
     */
    fun updateTabVisibility() {

        val orientation = this.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(hasCourse) {
                binding.tabLayout.visibility = View.VISIBLE
                binding.viewPager.visibility = View.VISIBLE
            } else {
                binding.viewPager.visibility = View.GONE
                binding.tabLayout.visibility = View.GONE
            }
            binding.titleText.visibility = View.VISIBLE
        } else {
            binding.viewPager.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        }
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = CourseTabsAdapter(childFragmentManager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * Declared as an inner class, so it reads allowDiscussion, itemId, courseId, isSample and
     * isItemDownloaded from the fragment when each page is built.
     */
    inner class CourseTabsAdapter(fm : FragmentManager)
        : FragmentPagerAdapter(fm) {

        /**
         * Index 0 holds the discussion title and index 1 the description title, matching the
         * positions getItem uses.
         */
        private val pageTitles = arrayOf(getApplicationLevel().getSpString(StringRes.coursediscussion,"coursediscussion"),
            getApplicationLevel().getSpString(StringRes.coursedescription, "coursedescription"))

        override fun getCount(): Int {
            return if(allowDiscussion) 2 else 1
        }

        /**
         * With discussion off, getCount is 1 and its only position, 0, is remapped to 1, so
         * position 0 yields CourseItemFragment rather than the discussion feed.
         */
        override fun getItem(position: Int): Fragment {

            // Without discussion only the description tab exists
            var activePos = position
            if (!allowDiscussion) {
                activePos = 1
            }

            return when (activePos) {
                0 -> {
                    // The feed opens in course-tab mode for this item and course, with an empty
                    // circle id and discussion type.
                    val fragment = DiscussionFeedFragment()
                    val args:Bundle = Bundle()
                    args.putString("FEED_TYPE", "All")
                    args.putBoolean("FROM_COURSE_TAB", true)
                    args.putBoolean("IS_SAMPLE", isSample)
                    args.putString("CIRCLE_ID", "")
                    args.putString("ITEM_ID", itemId)
                    args.putString("COURSE_ID", courseId)
                    args.putString("DISCUSSION_TYPE","")
                    args.putBoolean("IS_DOWNLOADED", false)
                    args.putBoolean("IS_VIDEO", true)
                    fragment.arguments = args
                    fragment
                }
                1 -> {
                    val fragment = CourseItemFragment()
                    val args:Bundle = Bundle()
                    args.putString("ITEM_ID", itemId)
                    args.putString("COURSE_ID", courseId)
                    args.putBoolean("IS_SAMPLE", isSample)
                    args.putBoolean("IS_ITEM_DOWNLOADED",isItemDownloaded)
                    fragment.arguments = args
                    fragment
                }
                else -> null!!
            }
        }

        /**
         * Mirrors the remapping in getItem, so the single tab shown without discussion gets the
         * description title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if(allowDiscussion) pageTitles[position] else pageTitles[1]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = CourseTabsBinding.inflate(inflater,container,false)
        val activity = requireActivity()
        // Scoped to the activity, so progress, duration and watchLimit come from the same
        // ViewModel instance that the activity and its other fragments use.
        this.exoPlayerViewModel = ViewModelProvider(activity)[ExoPlayerViewModel::class.java]
        // The host must be an ExoPlayerActivity; otherwise this cast throws.
        exoPlayerActivity = this.activity as ExoPlayerActivity
        readIntentExtras()
        return binding.rootContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts only once the view exists, because updateProgress writes to binding
        // views; it is tied to the fragment's lifecycle.
        observeProgress()
    }

}
