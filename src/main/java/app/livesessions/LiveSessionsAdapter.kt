/*
 * Shows live sessions in a RecyclerView, either as simple price cards or as detailed rows that can
 * carry join, recording, notes and discussion buttons, and starts the screens those rows lead to.
 * The constructor flags pick one holder kind for every data row, and onCreateViewHolder,
 * onBindViewHolder and onViewRecycled each test the same flag expression, so their casts line up.
 * Each data holder reads its row from the adapter's items, styles a status chip and may start a
 * countdown timer that it keeps and the adapter cancels on recycle. A join tap goes through
 * loadZoomMeeting, which fetches meeting data and then starts one of two live-class activities,
 * while a finished recording opens a player on a built stream URL.
 */
package app.livesessions

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.community.activities.MessageActivity
import com.galridex.reader.activity.DyteLiveClassActivity
import com.galridex.reader.activity.ExoPlayerActivity
import com.galridex.reader.activity.ZoomLiveClassActivity
import com.galridex.reader.home.activities.BaseActivity
import com.galridex.reader.home.livesessions.LiveSessionHelper
import com.galridex.reader.home.livesessions.LiveSessionsLandingPageActivity
import com.galridex.reader.home.livesessions.SessionStatus
import com.galridex.reader.models.LiveSessionModel
import com.galridex.reader.models.ZoomMeetingResponse
import com.galridex.reader.retrofit.ApiError
import com.galridex.reader.utility.ApiUrlConfig
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.DimensionUtils
import com.galridex.reader.utility.ImagePickerHelper
import com.galridex.reader.utility.IpInfoFetcher
import com.galridex.reader.utility.SessionUtility
import app.ui.binding.LiveSessionItemBinding
import app.ui.binding.LoaderItemBinding
import app.ui.binding.SessionCardBinding
import java.text.SimpleDateFormat
import listeners.SessionActionListener
import res.ColorRes
import res.DrawableRes
import res.StringRes

/** RecyclerView adapter for live-session cards. */
class LiveSessionsAdapter(
    val activity: BaseActivity,
    items: ArrayList<LiveSessionModel>,
    private val isJoinEnabled: Boolean = false,
    private val isPreview: Boolean = false,
    val isLocked: Boolean = false,
    private val joinListener: SessionActionListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position; the setter is private, so outside code changes it only
     * through addItems, removeLoadingItem and clearItems, each of which sends the matching notify
     * call.
     */
    var items: ArrayList<LiveSessionModel> = items
        private set
    private val logTag = "AnyFeedLiveSessionItemAdapter"
    private val itemViewType = 1
    private val loadingViewType = 0
    private var isLoading = false
    val sessionUtility: SessionUtility = SessionUtility.getInstance(activity)
    /**
     * Falls back to the string resource when SessionUtility has no stored symbol. Free or unpriced
     * rows use this value, while paid rows replace it with a symbol for the row's own currency.
     */
    private val currencySymbol = SessionUtility.getInstance(activity).getCurrencySymbol() ?: activity.resources.getString(StringRes.currency_symbol)
    /**
     * Parses start times before they are handed to the countdown helper: a pattern with
     * milliseconds and a numeric zone offset. Both holder kinds share this one instance through
     * the adapter.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    /**
     * True only when joining is off and the adapter is locked. In that case detailed rows are used
     * in their compact form; with joining on, rows are detailed but never compact.
     */
    private val useDetailedLayout = !isJoinEnabled && isLocked

    /**
     * Worked out again on every read: screen width minus the 40dp side allowance that dpToPx turns
     * into pixels. So a 1080px screen where 40dp is 120px gives 960.
     */
    val cardWidth: Float
        get() = DimensionUtils.getScreenWidth(activity) - DimensionUtils.dpToPx(activity, 40f)

    /**
     * Simple card holder, used when neither join mode nor the detailed layout applies. Each bind
     * resets every view it touches, because RecyclerView reuses the holder for other rows.
     */
    class SessionCardViewHolder(
        private val activity: BaseActivity,
        private val adapter: LiveSessionsAdapter,
        private val binding: SessionCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // The timer that drives this card's chip. Only bind replaces it, and the adapter's
        // onViewRecycled cancels it.
        var countDownTimer: CountDownTimer? = null
            private set

        // A locked adapter ignores taps. Otherwise the landing page opens with the session id
        // under "ITEM_ID".
        private fun onCardClick(listItem: LiveSessionModel, view: View) {
            if (adapter.isLocked) return
            val intent = Intent(activity, LiveSessionsLandingPageActivity::class.java)
            intent.putExtra("ITEM_ID", listItem.id)
            activity.startActivity(intent)
        }

        fun bind(position: Int) {
            val listItem = adapter.items[position]
            var currencySymbolStr = adapter.currencySymbol
            if (listItem.isPaid == true) {
                currencySymbolStr = AppUtils.getCurrencySymbol(listItem.currency)
            }
            // With more than one item, every card gets a fixed scaled width so that several cards
            // fit. With a single item, the card takes the full cardWidth. The image height then
            // follows from that width.
            val itemWidth: Float = if (adapter.items.size > 1) DimensionUtils.scaledWidth(242f) else adapter.cardWidth
            val itemHeight = DimensionUtils.heightForWidth(itemWidth)

            binding.cardView.layoutParams.width = itemWidth.toInt()
            binding.imageContainer.layoutParams.height = itemHeight.toInt()

            // These fresh params replace the ones whose width was just set, so the width is passed
            // again here to survive. They also add a 24dp end margin with no top or bottom margin.
            val layoutParams = LinearLayout.LayoutParams(itemWidth.toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, DimensionUtils.dpToPx(activity, 24f).toInt(), DimensionUtils.dpToPx(activity, 0f).toInt())
            binding.cardView.layoutParams = layoutParams

            binding.titleText.text = listItem.title
            binding.dateText.text = listItem.startTime?.let { AppUtils.formatDateTime(it, "dd MMMM yyyy") }
            binding.timeText.text = (listItem.startTime?.let { AppUtils.formatDateTime(it, "hh:mm a") }) +
                " to " + (listItem.endTime?.let { AppUtils.formatDateTime(it, "hh:mm a") })

            ImagePickerHelper.loadCoverImage(binding.coverImage, ImagePickerHelper.resolveUrl(listItem.coverPath))

            val genericChip = binding.genericChip
            // Cleared and hidden first so that a reused card does not show the previous row's
            // chip. The branches below turn the chip back on.
            genericChip.text = ""
            genericChip.visibility = View.GONE

            // Remembered so that the registered chip, set further down, can hide the
            // "registrations closed" chip.
            var registrationsClosed = false
            // The full case wins over the countdown chip. Since batchSize is unwrapped with !!, a
            // row with batchLimit true must carry a batchSize, or bind throws. For example,
            // batchSize 50 with 50 registrations counts as closed.
            if (listItem.batchLimit == true && listItem.registrations >= listItem.batchSize!!) {
                registrationsClosed = true
                genericChip.text = activity.applicationLevel.getLocalizedString(StringRes.registrations_closed, "registrations_closed")
                genericChip.setTextColor(activity.getColor(ColorRes.textColorPrimary))
                genericChip.setChipBackgroundColorResource(ColorRes.white)
                genericChip.setChipStrokeColorResource(ColorRes.white)
                genericChip.setChipIconResource(DrawableRes.ic_lapsed_session)
                genericChip.visibility = View.VISIBLE
            } else {
                // A countdown starts only when both the status and the start time are present. The
                // old timer is cancelled first, or a timer from a row this holder showed before
                // would keep writing into the shared chip.
                listItem.sessionStatus?.let { sessionStatus ->
                    listItem.startTime?.let { startTime ->
                        countDownTimer?.cancel()
                        countDownTimer = LiveSessionHelper.createCountDownTimer(
                            activity.applicationLevel, genericChip,
                            listItem.zoomResource?.recordingCompleted == true,
                            sessionStatus, AppUtils.parseDate(startTime, adapter.dateFormat)
                        )
                    }
                }
            }

            // For registered users the registered chip is shown. When registrations are also
            // closed, the closed chip is hidden so that only one status chip is visible.
            if (listItem.userRegistered == true) {
                binding.registeredChip.visibility = View.VISIBLE
                if (registrationsClosed) genericChip.visibility = View.GONE
            } else {
                binding.registeredChip.visibility = View.GONE
            }

            binding.dateText.visibility = View.VISIBLE
            binding.timeText.visibility = View.VISIBLE
            binding.discountPercentText.text = ""
            binding.mrpText.text = ""
            // Clears the strike-through flag, which an earlier paid row may have left on this
            // reused view. The bitwise and with the inverted flag keeps all the other paint flags.
            binding.mrpText.paintFlags = binding.mrpText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            if (listItem.isPaid == true) {
                // For paid rows the price block is shown only when discounts are enabled in
                // SessionUtility. For free rows it is always shown and reads "free".
                binding.discountLayout.visibility = if (adapter.sessionUtility.isDiscountEnabled) View.VISIBLE else View.GONE
                val percent = listItem.mrp?.let { mrp ->
                    listItem.price?.let { price -> DimensionUtils.discountPercent(mrp.toDouble(), price.toDouble()) }
                }
                // A discount is shown only when both mrp and price exist and the percent is above
                // zero. The percent label needs at least 1: 0.4 strikes out the mrp with no label,
                // and 33.4 rounds to "33" followed by the localized "off" suffix.
                if (percent != null && percent > 0) {
                    binding.priceText.text = "$currencySymbolStr${listItem.price}"
                    binding.mrpText.text = "$currencySymbolStr${listItem.mrp}"
                    binding.mrpText.paintFlags = binding.mrpText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    if (percent >= 1) binding.discountPercentText.text = "${Math.round(percent)}${activity.applicationLevel.getLocalizedString(StringRes.percent_off_post, "percent_off_post")}"
                } else {
                    // With no positive discount, or a missing mrp or price, the mrp is shown as
                    // the price.
                    binding.priceText.text = "$currencySymbolStr${listItem.mrp}"
                }
            } else {
                binding.discountLayout.visibility = View.VISIBLE
                binding.priceText.text = activity.applicationLevel.getLocalizedString(StringRes.free, "free")
            }

            binding.cardView.setOnClickListener { v -> onCardClick(listItem, v) }
        }
    }

    /**
     * Detailed row holder. showJoinActions receives the adapter's isJoinEnabled, and isCompact
     * receives useDetailedLayout. Join mode shows action buttons and hides the price, while the
     * other mode shows the price and hides the bottom bar.
     */
    class DetailedSessionViewHolder(
        private val activity: BaseActivity,
        private val adapter: LiveSessionsAdapter,
        private val binding: LiveSessionItemBinding,
        private val showJoinActions: Boolean,
        private val isCompact: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Countdown driving this row's chip. bindDetailed replaces it and the adapter cancels it
         * on recycle.
         */
        var countDownTimer: CountDownTimer? = null
            private set

        private fun openMessages(view: View) = activity.startActivity(Intent(activity, MessageActivity::class.java))

        /**
         * Tapping the notes button calls markAttendance with "true" for this session. The id must
         * be non-null here because of the !!.
         */
        private fun onAttendanceClick(listener: SessionActionListener?, listItem: LiveSessionModel, view: View) = listener?.markAttendance("true", listItem.id!!)

        /**
         * A live session fetches meeting data through the adapter. Otherwise, a completed
         * recording opens the player. Any other state, or a missing id or title, does nothing.
         */
        private fun onJoinOrRecordingClick(listItem: LiveSessionModel, view: View) {
            if (SessionStatus.fromValue(listItem.sessionStatus) === SessionStatus.LIVE) {
                listItem.id?.let { id -> listItem.title?.let { title -> adapter.loadZoomMeeting(id, title, listItem.type) } }
            } else if (listItem.zoomResource?.recordingCompleted == true) {
                listItem.id?.let { id -> listItem.title?.let { title -> adapter.openExoPlayer(id, title) } }
            }
        }

        /**
         * Same gate as the simple card: a locked adapter ignores the tap, and otherwise the
         * landing page opens for this id.
         */
        private fun openSessionDetails(listItem: LiveSessionModel, view: View) {
            if (adapter.isLocked) return
            val intent = Intent(activity, LiveSessionsLandingPageActivity::class.java)
            intent.putExtra("ITEM_ID", listItem.id)
            activity.startActivity(intent)
        }

        fun bindDetailed(position: Int, listener: SessionActionListener?) {
            val listItem = adapter.items[position]
            var currencySymbolStr = adapter.currencySymbol
            if (listItem.isPaid == true) {
                currencySymbolStr = AppUtils.getCurrencySymbol(listItem.currency)
            }
            val itemWidth: Float
            val itemHeight: Float
            // Compact rows use the fixed scaled width with a 25dp top and 20dp end margin on new
            // params. Full rows keep their existing params and take the full cardWidth. Either way
            // the image height comes from the chosen width.
            if (isCompact) {
                itemWidth = DimensionUtils.scaledWidth(242f)
                itemHeight = DimensionUtils.heightForWidth(itemWidth)
                binding.imageRoot.layoutParams.height = itemHeight.toInt()
                val layoutParams = LinearLayout.LayoutParams(itemWidth.toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, DimensionUtils.dpToPx(activity, 25f).toInt(), DimensionUtils.dpToPx(activity, 20f).toInt(), 0)
                binding.root.layoutParams = layoutParams
            } else {
                itemWidth = adapter.cardWidth
                itemHeight = DimensionUtils.heightForWidth(itemWidth)
                binding.root.layoutParams.width = itemWidth.toInt()
                binding.imageRoot.layoutParams.height = itemHeight.toInt()
            }

            binding.imageRoot.layoutParams.height = itemHeight.toInt()
            binding.heading.text = listItem.title
            binding.txtDate.text = listItem.startTime?.let { AppUtils.formatDateTime(it, "dd MMMM yyyy") }
            binding.txtTime.text = (listItem.startTime?.let { AppUtils.formatDateTime(it, "hh:mm a") }) +
                " to " + (listItem.endTime?.let { AppUtils.formatDateTime(it, "hh:mm a") })

            ImagePickerHelper.loadCoverImage(binding.cover, ImagePickerHelper.resolveUrl(listItem.coverPath))

            val genericChip = binding.genericChip
            genericChip.visibility = View.GONE

            var registrationsClosed = false
            // A finished recording takes precedence over both the closed state and the countdown,
            // so no timer is started for such rows.
            if (listItem.zoomResource?.recordingCompleted == true) {
                genericChip.text = activity.applicationLevel.getLocalizedString(StringRes.recording_available, "recording_available")
                genericChip.setTextColor(activity.getColor(ColorRes.textColorPrimary))
                genericChip.setChipBackgroundColorResource(ColorRes.white)
                genericChip.setChipStrokeColorResource(ColorRes.white)
                genericChip.setChipIconResource(DrawableRes.ic_video_recording)
                genericChip.visibility = View.VISIBLE
            } else if (listItem.batchLimit == true && listItem.registrations >= listItem.batchSize!!) {
                // The closed chip appears only in the plain detailed mode. In join or compact mode
                // a full session leaves the chip hidden and starts no countdown.
                if (!showJoinActions && !isCompact) {
                    registrationsClosed = true
                    genericChip.text = activity.applicationLevel.getLocalizedString(StringRes.registrations_closed, "registrations_closed")
                    genericChip.setTextColor(activity.getColor(ColorRes.textColorPrimary))
                    genericChip.setChipBackgroundColorResource(ColorRes.white)
                    genericChip.setChipStrokeColorResource(ColorRes.white)
                    genericChip.setChipIconResource(DrawableRes.ic_lapsed_session)
                    genericChip.visibility = View.VISIBLE
                }
            } else {
                // The old timer is cancelled before a new one is made, so a recycled row's
                // countdown stops writing into this chip.
                listItem.sessionStatus?.let { sessionStatus ->
                    listItem.startTime?.let { startTime ->
                        countDownTimer?.cancel()
                        countDownTimer = LiveSessionHelper.createCountDownTimer(
                            activity.applicationLevel, genericChip,
                            listItem.zoomResource?.recordingCompleted == true,
                            sessionStatus, AppUtils.parseDate(startTime, adapter.dateFormat)
                        )
                    }
                }
            }

            // The registered chip appears only in the plain detailed mode. There it hides the
            // closed chip, as on the simple card.
            if (listItem.userRegistered == true && !isCompact && !showJoinActions) {
                binding.registeredChip.visibility = View.VISIBLE
                if (registrationsClosed) genericChip.visibility = View.GONE
            } else {
                binding.registeredChip.visibility = View.GONE
            }

            // Hidden first on every bind, so only the branch below that needs the discussion
            // button makes it visible again.
            binding.joinDiscussion.visibility = View.GONE
            if (showJoinActions) {
                if (isCompact) {
                    if (SessionStatus.fromValue(listItem.sessionStatus) === SessionStatus.LIVE) {
                        binding.viewRecordingButton.background = activity.getDrawable(ColorRes.colorPrimary)
                        binding.viewRecordingButton.isEnabled = true
                    } else {
                        binding.viewRecordingButton.isEnabled = false
                        binding.viewRecordingButton.background = activity.getDrawable(ColorRes.text_color_normal)
                    }
                    binding.viewRecordingButton.text = activity.applicationLevel.getLocalizedString(StringRes.join_now, "join_now")
                    binding.viewRecordingButton.icon = null
                    binding.viewRecordingButton.visibility = View.VISIBLE
                    binding.joinDiscussion.text = ""
                    binding.llDateTime.visibility = View.GONE
                } else {
                    // Priority goes recording, then live, then discussion. The same button serves
                    // both recording and live, and its click handler sorts the two cases out by
                    // the same checks.
                    if (listItem.zoomResource?.recordingCompleted == true) {
                        binding.viewRecordingButton.text = activity.applicationLevel.getLocalizedString(StringRes.view_recording, "view_recording")
                        binding.viewRecordingButton.visibility = View.VISIBLE
                        binding.joinDiscussion.text = ""
                    } else if (SessionStatus.fromValue(listItem.sessionStatus) === SessionStatus.LIVE) {
                        binding.viewRecordingButton.text = activity.applicationLevel.getLocalizedString(StringRes.join_now, "join_now")
                        binding.viewRecordingButton.visibility = View.VISIBLE
                        binding.joinDiscussion.text = ""
                    } else {
                        binding.viewRecordingButton.visibility = View.GONE
                        binding.joinDiscussion.text = activity.applicationLevel.getLocalizedString(StringRes.join_discussion, "join_discussion")
                        binding.joinDiscussion.visibility = View.VISIBLE
                        // When the "scenesKey" value is set in SessionUtility, the discussion
                        // button stays hidden even in the fallback case.
                        if (!adapter.sessionUtility.getStringValue("scenesKey").isNullOrEmpty()) {
                            binding.joinDiscussion.visibility = View.GONE
                        }
                    }

                    // A whiteboard PDF link shows the notes button and hides discussion, whatever
                    // the branch above chose.
                    if (!listItem.zoomResource?.whiteboardPDFLink.isNullOrEmpty()) {
                        binding.viewDownloadedNotes.visibility = View.VISIBLE
                        binding.joinDiscussion.visibility = View.GONE
                    } else {
                        binding.viewDownloadedNotes.visibility = View.GONE
                    }
                    binding.llDateTime.visibility = View.VISIBLE
                }

                // Join mode drops the price block and shows the divider and the bottom action bar.
                binding.llPrice.visibility = View.GONE
                binding.divider.visibility = View.VISIBLE
                binding.llBottom.visibility = View.VISIBLE

                // Listeners are set again on every bind so that they capture this row's item
                // rather than one the holder showed before.
                binding.viewRecordingButton.setOnClickListener { v -> onJoinOrRecordingClick(listItem, v) }
                binding.viewDownloadedNotes.setOnClickListener { v -> onAttendanceClick(listener, listItem, v) }
                binding.joinDiscussion.setOnClickListener { v -> openMessages(v) }
            } else {
                // The price-only mode hides the action bar and resets the discount texts and
                // strike-through. It then applies the same paid and free rules as the simple card.
                binding.divider.visibility = View.GONE
                binding.llBottom.visibility = View.GONE
                binding.discountPercent.text = ""
                binding.discount.text = ""
                binding.discount.paintFlags = binding.discount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

                if (listItem.isPaid == true) {
                    binding.llPrice.visibility = if (adapter.sessionUtility.isDiscountEnabled) View.VISIBLE else View.GONE
                    val percent = listItem.mrp?.let { mrp ->
                        listItem.price?.let { price -> DimensionUtils.discountPercent(mrp.toDouble(), price.toDouble()) }
                    }
                    // Same thresholds as the card: above zero strikes out the mrp, and at least 1
                    // adds the rounded percent label.
                    if (percent != null && percent > 0) {
                        binding.price.text = "$currencySymbolStr${listItem.price}"
                        binding.discount.text = "$currencySymbolStr${listItem.mrp}"
                        binding.discount.paintFlags = binding.discount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        if (percent >= 1) binding.discountPercent.text = "${Math.round(percent)}${activity.applicationLevel.getLocalizedString(StringRes.percent_off_post, "percent_off_post")}"
                    } else {
                        binding.price.text = "$currencySymbolStr${listItem.mrp}"
                    }
                } else {
                    binding.llPrice.visibility = View.VISIBLE
                    binding.price.text = activity.applicationLevel.getLocalizedString(StringRes.free, "free")
                }
            }

            binding.root.setOnClickListener { v -> openSessionDetails(listItem, v) }
        }

    }

    /**
     * Only the last position can be the loader, and only while isLoading is set. For example, with
     * 6 items and loading, position 5 gets the loader type.
     */
    override fun getItemViewType(position: Int) = if (position == items.size - 1 && isLoading) loadingViewType else itemViewType

    override fun getItemCount() = items.size

    /**
     * The loader type gets a MarginViewHolder. Every other position gets the same holder class,
     * chosen by flags that are fixed at construction.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == loadingViewType) {
            MarginViewHolder(activity, LoaderItemBinding.inflate(inflater, parent, false))
        } else if (isJoinEnabled || useDetailedLayout) {
            // The flags passed here make isCompact true only when joining is off, so the compact
            // join-button branch in bindDetailed is reached only if these arguments change.
            DetailedSessionViewHolder(activity, this, LiveSessionItemBinding.inflate(inflater, parent, false), isJoinEnabled, useDetailedLayout)
        } else {
            SessionCardViewHolder(activity, this, SessionCardBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Each cast depends on onCreateViewHolder having built the holder from the same flag test.
     * Changing one test without the other would throw a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == loadingViewType) {
            (holder as MarginViewHolder).applyMargins(isJoinEnabled, 135)
        } else if (isJoinEnabled || useDetailedLayout) {
            (holder as DetailedSessionViewHolder).bindDetailed(position, joinListener)
        } else {
            (holder as SessionCardViewHolder).bind(position)
        }
    }

    /**
     * Stops the countdown of a row leaving the screen, so a timer does not keep updating a view
     * that is about to show other data. Loader holders have no timer.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder.itemViewType != loadingViewType) {
            if (isJoinEnabled || useDetailedLayout) {
                (holder as DetailedSessionViewHolder).countDownTimer?.cancel()
            } else {
                (holder as SessionCardViewHolder).countDownTimer?.cancel()
            }
        }
    }

    /**
     * Appends to the current list and notifies only the new range. For example, 10 items plus 5
     * reports an insert of 5 starting at position 10.
     */
    fun addItems(itemList: ArrayList<LiveSessionModel>) {
        val insertStart = items.size
        items.addAll(itemList)
        notifyItemRangeInserted(insertStart, itemList.size)
    }

    /**
     * Removes the loader row (the last) while one is shown and clears isLoading; without one it
     * does nothing. On an empty list removeAt(-1) throws and is swallowed, so only the flag changes.
     */
    fun removeLoadingItem() {
        if (!isLoading) return
        isLoading = false
        val position = items.size - 1
        try {
            items.removeAt(position)
            notifyItemRemoved(position)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Swaps in a new empty list instead of clearing the old one, so a list the caller passed in
     * keeps its contents. A full refresh follows because every position is gone.
     */
    fun clearItems() {
        items = ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter-wide fallback symbol, not the per-row currency used for paid items.
     */
    fun getCurrencySymbol() = currencySymbol

    /**
     * Fetches meeting data for the session through IpInfoFetcher. On success, a session type of
     * exactly "webinarV2" starts the other live-class activity; any other or missing type opens
     * the default class screen. On failure, a short localized error toast is shown.
     */
    fun loadZoomMeeting(liveSessionId: String, liveSessionTitle: String, sessionType: String?) {
        IpInfoFetcher.fetchZoomMeeting(liveSessionId, object : IpInfoFetcher.ZoomMeetingCallback {
            override fun onSuccess(response: ZoomMeetingResponse) {
                if (!sessionType.isNullOrEmpty() && sessionType == "webinarV2") {
                    startDyteLiveClass(liveSessionId, liveSessionTitle, response)
                } else {
                    openZoomClass(liveSessionId, liveSessionTitle, response)
                }
            }

            override fun onError(e: ApiError) {
                Toast.makeText(activity, activity.applicationLevel.getLocalizedString(StringRes.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Passes the meeting id, password, tokens and key values from the response together with the
     * session id and title. The remaining extras are fixed empty, zero or false values, apart from
     * the native and live flags, which are set to true.
     */
    fun openZoomClass(liveSessionId: String, liveSessionTitle: String, zoomMeetingResponse: ZoomMeetingResponse) {
        val intent = Intent(activity, ZoomLiveClassActivity::class.java)
        intent.putExtra("URL", zoomMeetingResponse.url)
        intent.putExtra("COURSE_ID", "")
        intent.putExtra("COURSE_TYPE", "")
        intent.putExtra("ITEM_TITLE", liveSessionTitle)
        intent.putExtra("TITLE", "")
        intent.putExtra("TIME_TO_LIVE", 0)
        intent.putExtra("IS_STREAM_ENDED", false)
        intent.putExtra("PRE_LIVE_MESSAGE", "")
        intent.putExtra("POST_LIVE_MESSAGE", "")
        intent.putExtra("START_DATE", "")
        intent.putExtra("ZOOM_MEETING_ID", zoomMeetingResponse.meetingId)
        intent.putExtra("ZOOM_PASSWORD", zoomMeetingResponse.meetingPassword)
        intent.putExtra("IS_ZOOM_NATIVE", true)
        intent.putExtra("IS_LIVE", true)
        intent.putExtra("ZOOM_JWT_TOKEN", zoomMeetingResponse.jwtToken)
        intent.putExtra("KEY", zoomMeetingResponse.sdkkey)
        intent.putExtra("SECRET", zoomMeetingResponse.sdksecret)
        intent.putExtra("ITEM_ID", liveSessionId)
        activity.startActivity(intent)
    }

    /**
     * Sends the participant auth token and url from the same response type, together with the same
     * fixed placeholder extras as openZoomClass.
     */
    private fun startDyteLiveClass(liveSessionId: String, liveSessionTitle: String, zoomMeetingResponse: ZoomMeetingResponse) {
        val intent = Intent(activity, DyteLiveClassActivity::class.java)
        intent.putExtra("URL", zoomMeetingResponse.url)
        intent.putExtra("COURSE_ID", "")
        intent.putExtra("COURSE_TYPE", "")
        intent.putExtra("ITEM_TITLE", liveSessionTitle)
        intent.putExtra("TITLE", "")
        intent.putExtra("TIME_TO_LIVE", 0)
        intent.putExtra("IS_STREAM_ENDED", false)
        intent.putExtra("PRE_LIVE_MESSAGE", "")
        intent.putExtra("POST_LIVE_MESSAGE", "")
        intent.putExtra("START_DATE", "")
        intent.putExtra("DYTE_PARTICIPANT_AUTH_TOKEN", zoomMeetingResponse.dyteAuthToken)
        intent.putExtra("IS_LIVE", true)
        intent.putExtra("ITEM_ID", liveSessionId)
        activity.startActivity(intent)
    }

    fun openExoPlayer(liveSessionId: String, liveSessionTitle: String) {
        val urlBuilder = StringBuilder()
        // Builds the stream playlist address from the base endpoint and session id. It then adds
        // the platform markers, the current auth token, user id and org id as query parameters.
        // The result becomes the intent's data URI.
        urlBuilder.append(ApiUrlConfig.getEndpointUrl("BASE_URL")).append("livesession/").append(liveSessionId)
            .append("/index.m3u8?mobile=mobile&os=android&authToken=").append(activity.applicationLevel.getAuthToken())
            .append("&userId=").append(activity.applicationLevel.getSessionUtility().getUserId()).append("&orgId=").append(activity.applicationLevel.getOrgId())

        // Fixed flags open the stream as a live, non-downloadable item with a watermark, no
        // discussion and no forced completion, starting from position 0.
        val intent = Intent(activity, ExoPlayerActivity::class.java)
        intent.setData(Uri.parse(urlBuilder.toString()))
        intent.putExtra("FORCE_VIDEO_COMPLETION", false)
        intent.putExtra("IS_DOWNLOADED", false)
        intent.putExtra("INDEX", "disable")
        intent.putExtra("IS_COMPLETED", false)
        intent.putExtra("COURSE_ID", "")
        intent.putExtra("COURSE_TYPE", "")
        intent.putExtra("SEEK_TO", 0)
        intent.putExtra("ITEM_TITLE", liveSessionTitle)
        intent.putExtra("IS_SAMPLE", false)
        intent.putExtra("ALLOW_DISCUSSION", false)
        intent.putExtra("ITEM_DESCRIPTION", "")
        intent.putExtra("ALLOW_WATER_MARK", true)
        intent.putExtra("ITEM_ID", liveSessionId)
        intent.putExtra("IS_ITEM_DOWNLOADED", false)
        intent.putExtra("IS_ITEM_DOWNLOADABLE", false)
        intent.putExtra("is_live_session", true)
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW")
        activity.startActivity(intent)
    }
}
