/*
 * Robolectric tests of the store tab, the live sessions tab, the session details page, sign-in
 * after payment, webinar search and the membership sheet. They run against BackendStub, which
 * starts before each test and whose domain becomes the session's domain, and tests edit its state
 * JSON to set up cases. await pumps the main looper until its lambda returns non-null and returns
 * that value, and row forces a list to lay out so a position's holder is bound. home starts
 * HomeActivity on the tab named by the GO_TO_TAB extra. CheckoutLauncher's static lastPlan is
 * cleared before each test, since membership tests read it.
 */
package app.livesessions

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.membership.sheet.MembershipBottomSheet
import app.ui.binding.LiveSessionItemBinding
import app.ui.binding.SessionCardBinding
import backend.BackendStub
import com.community.activities.MessageActivity
import com.galridex.reader.activity.DyteLiveClassActivity
import com.galridex.reader.activity.ExoPlayerActivity
import com.galridex.reader.activity.WebviewActivity
import com.galridex.reader.activity.ZoomLiveClassActivity
import com.galridex.reader.entities.StoreCategoryEntity
import com.galridex.reader.fragments.WebinarSearchFragment
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.home.anyfeed.AnyFeedCourseViewAllActivity
import com.galridex.reader.home.livesessions.LiveSessionsLandingPageActivity
import com.galridex.reader.onboarding.activities.LoginActivity
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.CheckoutLauncher
import com.galridex.reader.utility.DimensionUtils
import com.galridex.reader.utility.SessionUtility
import databinding.MembershipSheetBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StoreAndLiveSessionsTest {
    @Before
    fun startBackend() {
        // With a UTC default zone, asserted times such as "02:30 PM" do not depend on the
        // machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        SessionUtility.getInstance(RuntimeEnvironment.getApplication()).setDomain(BackendStub.start())
        CheckoutLauncher.lastPlan = null
    }

    @After
    fun stopBackend() = BackendStub.stop()

    /** Runs the main looper until the server's answers have come back and the condition holds. */
    private fun <T> await(value: () -> T?): T {
        // Up to 200 rounds with 25 ms sleeps, about five seconds of sleeping. The first non-null
        // value is returned, which is why callers wrap conditions in takeIf.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun home(tab: String) = Robolectric.buildActivity(HomeActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("GO_TO_TAB", tab)).setup().get()

    private fun content(activity: android.app.Activity) = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** The list scrolled to position and laid out, and the row there, once it is bound. */
    private fun row(list: RecyclerView, position: Int): View = await {
        // Measuring and laying out at a fixed 1080 by 4000 makes the list bind the holder at
        // position. findViewHolderForAdapterPosition gives null until then, and await retries.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * nextStartedActivity takes the next started intent off the shadow, so each call sees a
     * different start.
     */
    private fun android.app.Activity.next(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun offerSliderOpensTheMembershipSheetForMembershipOffersAndTheUrlOtherwise() {
        val activity = home("STORE")
        // The store page's LinearLayout holds the offer pager at 0, category cards at 1 and
        // session cards at 2.
        val pager = (content(activity) as LinearLayout).getChildAt(0) as ViewPager
        await { pager.adapter?.takeIf { it.count == 2 } }
        val banners = await { activity.supportFragmentManager.fragments.filterIsInstance<StoreOfferSliderFragment>().takeIf { it.size == 2 } }
        // Banner 1 is not a membership offer, so it starts an activity carrying its URL.
        banners[1].binding.bannerImage.performClick()
        assertEquals("https://offers.example/sale", activity.next().getStringExtra("URL"))
        banners[0].binding.bannerImage.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val first = activity.supportFragmentManager.findFragmentByTag("membership_sheet_tag") as MembershipBottomSheet

        // closed before its plans arrive (the main looper has not turned since), then opened again: the second sheet shows them
        MembershipSheetBinding.bind(first.requireView()).closeButton.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(first.isAdded)
        banners[0].binding.bannerImage.performClick()
        // Idling runs the new show transaction, so the tag lookup finds the second sheet.
        shadowOf(Looper.getMainLooper()).idle()
        val second = activity.supportFragmentManager.findFragmentByTag("membership_sheet_tag") as MembershipBottomSheet
        await { MembershipSheetBinding.bind(second.requireView()).contentView.takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun categoryCardOpensTheListingWhoseChipsLoadACategoryOrItsSubCategories() {
        val activity = home("STORE")
        val cards = (content(activity) as LinearLayout).getChildAt(1) as RecyclerView
        await { cards.adapter?.takeIf { it.itemCount == 2 } }
        val card = row(cards, 0)
        // A card is 40% of the screen width, cut to an integer: a 1080 px screen gives 432.
        assertEquals((DimensionUtils.getScreenWidth(activity) * .4f).toInt(), card.layoutParams.width)
        card.performClick()
        val listingIntent = activity.next()
        // The tapped category travels as a Parcelable under categoryKey.
        assertEquals("Science", listingIntent.getParcelableExtra<StoreCategoryEntity>(ArgumentKeys.categoryKey())!!.title)

        val listing = Robolectric.buildActivity(AnyFeedCourseViewAllActivity::class.java, listingIntent).setup().get()
        await { listing.chipList.adapter?.takeIf { it.itemCount == 3 } }
        // The title reads the category's name with its count in parentheses.
        assertEquals("Science (3)", listing.titleText.text)
        val chip = { position: Int ->
            row(listing.chipList, position)
            (listing.chipList.findViewHolderForAdapterPosition(position) as CategoryListingAdapter.CategoryViewHolder).getBinding()
        }
        chip(2).chipContainer.performClick() // Chemistry has no sub-categories: it loads
        await { listing.titleText.text.takeIf { it == "Chemistry (1)" } }
        assertEquals(2, listing.getSelectedPosition())
        chip(1).chipContainer.performClick() // Physics has one: the chips become Physics, Mechanics
        await { listing.chipList.adapter?.takeIf { it.itemCount == 2 } }
        // Physics stays first with its count, and its sub-category Mechanics is the second chip.
        assertEquals(listOf("Physics (2)", "Mechanics"), listOf(listing.titleText.text, chip(1).chipTitle.text))
    }

    @Test
    fun sessionCardsShowScheduleChipsAndPriceOrFreeAndOpenTheirDetails() {
        val activity = home("STORE")
        val list = (content(activity) as LinearLayout).getChildAt(2) as RecyclerView
        await { list.adapter?.takeIf { it.itemCount == 4 } }
        val upcoming = SessionCardBinding.bind(row(list, 1))
        // A price of $150 against an MRP of $200 gives (200 - 150) / 200 = 25% off.
        assertEquals(listOf("01 March 2099", "02:30 PM to 03:30 PM", "$150", "$200", "25% off"),
            listOf(upcoming.dateText, upcoming.timeText, upcoming.priceText, upcoming.mrpText, upcoming.discountPercentText).map { it.text.toString() })
        // The MRP is drawn struck through.
        assertTrue(upcoming.mrpText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertTrue(upcoming.genericChip.text.startsWith("Starts in "))
        val live = SessionCardBinding.bind(row(list, 0))
        // The live session is free and shows its registered chip.
        assertEquals(listOf("Live now", "Free"), listOf(live.genericChip.text.toString(), live.priceText.text.toString()))
        assertEquals(View.VISIBLE, live.registeredChip.visibility)
        live.cardView.performClick()
        val details = activity.next()
        assertEquals(LiveSessionsLandingPageActivity::class.java.name, details.component!!.className)
        assertEquals("s1", details.getStringExtra("ITEM_ID"))
    }

    @Test
    fun liveSessionsTabJoinsByMeetingTypePlaysRecordingsMarksAttendanceAndOpensDiscussion() {
        val activity = home("LIVE_SESSIONS")
        val list = content(activity) as RecyclerView
        await { list.adapter?.takeIf { it.itemCount == 4 } }
        val card = { position: Int -> LiveSessionItemBinding.bind(row(list, position)) }
        // Card 0's session is live, so its button reads Join now. The meeting type chooses the
        // screen: Dyte for card 0, Zoom for card 3.
        assertEquals("Join now", card(0).viewRecordingButton.text.toString())
        card(0).viewRecordingButton.performClick()
        val dyte = await { shadowOf(activity).nextStartedActivity }
        assertEquals(DyteLiveClassActivity::class.java.name, dyte.component!!.className)
        assertEquals("dyte-token-s1", dyte.getStringExtra("DYTE_PARTICIPANT_AUTH_TOKEN"))
        // RECORD_AUDIO is granted before the meeting screen starts, so the mic toggle runs with
        // the permission held.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val meetingScreen = Robolectric.buildActivity(DyteLiveClassActivity::class.java, dyte).setup().get()
        // The participant token from the intent reaches the meeting session's config.
        assertEquals("dyte-token-s1", meetingScreen.meeting.session.config())
        val mic = meetingScreen.binding.micButton
        mic.performClick()
        assertEquals("Mic on", mic.labelTextView.text)
        card(3).viewRecordingButton.performClick()
        val zoom = await { shadowOf(activity).nextStartedActivity }
        assertEquals(ZoomLiveClassActivity::class.java.name, zoom.component!!.className)
        val zoomScreen = Robolectric.buildActivity(ZoomLiveClassActivity::class.java, zoom).setup().get()
        assertEquals("Live zoom chemistry\nMeeting ID 9876", (content(zoomScreen) as TextView).text.toString())

        assertEquals("View recording", card(2).viewRecordingButton.text.toString())
        card(2).viewRecordingButton.performClick()
        val player = activity.next()
        assertEquals(ExoPlayerActivity::class.java.name, player.component!!.className)
        // The recording opens as an m3u8 playlist under the session id, with a query string
        // attached.
        assertTrue(player.data.toString().contains("/readerapi/livesession/s3/index.m3u8?"))

        card(0).viewDownloadedNotes.performClick()
        // Tapping notes on card 0 marks attendance for s1 in the backend.
        await { BackendStub.state.getJSONObject("attendance").optString("s1").takeIf { it == "true" } }
        val upcoming = card(1)
        // An upcoming session shows no recording button but offers discussion. Card 3 does not
        // offer discussion.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(upcoming.viewRecordingButton.visibility, upcoming.joinDiscussion.visibility))
        assertEquals(View.GONE, card(3).joinDiscussion.visibility)
        upcoming.joinDiscussion.performClick()
        assertEquals(MessageActivity::class.java.name, activity.next().component!!.className)
    }

    @Test
    fun detailsPageRegistersAndAFullBatchIsRefused() {
        val intent = { id: String -> Intent(RuntimeEnvironment.getApplication(), LiveSessionsLandingPageActivity::class.java).putExtra("ITEM_ID", id) }
        val page = Robolectric.buildActivity(LiveSessionsLandingPageActivity::class.java, intent("s2")).setup().get()
        // The details text is the title, then the date and time in UTC, then the price.
        await { page.detailsText.text.takeIf { it.startsWith("Geometry basics\n01 March 2099, 02:30 PM\n$150") } }
        page.registerButton.performClick()
        await { page.registerButton.text.takeIf { it == "Registered" } }
        // After registering, the backend's count for the session at index 1 is 6.
        assertEquals(6, BackendStub.state.getJSONArray("liveSessions").getJSONObject(1).getInt("registrations"))

        // A batch size equal to the 6 registrations, with the user unregistered again, makes the
        // next attempt be refused.
        BackendStub.state.getJSONArray("liveSessions").getJSONObject(1).put("batchSize", 6).put("userRegistered", false)
        val full = Robolectric.buildActivity(LiveSessionsLandingPageActivity::class.java, intent("s2")).setup().get()
        full.registerButton.performClick()
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Registrations closed" } }
    }

    /** Signs in with Google as asha@example.com after a live session's payment made with paidWith; the screen started shows the sheet. */
    private fun signInAfterPaymentWith(paidWith: String): LiveSessionsLandingPageActivity {
        // BackendStub's Google sign-in is set to answer with this email.
        BackendStub.state.getJSONObject("signIn").put("google", "asha@example.com")
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtras(bundleOf("GO_TO_TAB" to "LIVE_SESSIONS",
            "source" to "livesession", "EMAIL_ID" to paidWith, "sourceId" to "s2", "ORDER_ID" to "o7"))).setup()
        // Redirects are off so the Location header can be read. It is handed to LoginActivity as a
        // new VIEW intent, as a browser returning to the app would.
        val signIn = URL("https://" + SessionUtility.getInstance(app).getWebsiteUrl() + "/t/public/google/authenticate?redirectUri=sampleapp://login.example")
            .openConnection() as HttpURLConnection
        signIn.instanceFollowRedirects = false
        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(signIn.getHeaderField("Location"))))
        // The login bundle carries the live session source, sourceId s2 and ORDER_ID o7, and the
        // sheet's text quotes that order id.
        val landing = await { shadowOf(login.get()).nextStartedActivity }
        assertEquals(LiveSessionsLandingPageActivity::class.java.name, landing.component!!.className)
        val page = Robolectric.buildActivity(LiveSessionsLandingPageActivity::class.java, landing).setup().get()
        val sheet = page.postPaymentSheet!!
        assertTrue(sheet.isShowing)
        assertEquals("Payment successful. You are registered for this session. Order ID: o7",
            (sheet.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0) as TextView).text)
        return page
    }

    /**
     * When the sign-in email matches the payment's, the details page keeps its Register button.
     */
    @Test
    fun aLiveSessionSignInAfterPaymentOpensTheDetailsWithThePostPaymentSheet() =
        assertEquals(View.VISIBLE, signInAfterPaymentWith("asha@example.com").registerButton.visibility)

    /** The post-payment screen has no session (ITEM_ID): no Register button. */
    @Test
    fun aSignInWithAnotherEmailThanThePaymentsOpensThePostPaymentScreenWithItsSheet() =
        assertEquals(View.GONE, signInAfterPaymentWith("asha.work@example.com").registerButton.visibility)

    @Test
    fun webinarSearchListsMatchesShowsTheEmptyPanelAndClears() {
        val host = home("LIBRARY")
        val search = WebinarSearchFragment()
        // The fragment is added over HomeActivity's content and committed at once, so its binding
        // exists.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, search).commitNow()
        search.searchSessions("geometry")
        await { search.adapter?.takeIf { it.itemCount == 1 } }
        assertEquals("Geometry basics", search.adapter!!.items[0].title)
        search.searchSessions("physics") // only a past session matches: the search lists none
        await { search.binding.noResultsLayout.container.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("No results found", search.binding.noResultsLayout.title.text)
        assertEquals(View.GONE, search.binding.recyclerView.visibility)
        search.clearResults()
        // clearResults hides the empty panel and empties the adapter.
        assertEquals(listOf(View.GONE, 0), listOf(search.binding.noResultsLayout.container.visibility, search.adapter!!.itemCount))
        BackendStub.stop() // a failed search takes the spinner away and says so
        search.searchSessions("geometry")
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Something went wrong. Please try again." } }
        // After the failure, the progress bar is hidden again.
        assertEquals(View.GONE, search.binding.progressBar.visibility)
    }

    private fun sheet(): Pair<MembershipBottomSheet, MembershipSheetBinding> {
        val host = home("LIBRARY")
        val sheet = MembershipBottomSheet.newInstance("test")
        sheet.show(host.supportFragmentManager, "sheet")
        // Idling runs the show transaction, so requireView has a view to bind.
        shadowOf(Looper.getMainLooper()).idle()
        val views = MembershipSheetBinding.bind(sheet.requireView())
        await { views.contentView.takeIf { it.visibility == View.VISIBLE } }
        return sheet to views
    }

    @Test
    fun membershipSheetShowsPlansWithDiscountsAndRecommendedAndChecksOutUnpaid() {
        val (sheet, views) = sheet()
        // Quarterly ₹300 down to ₹270 is 10% off, and annual ₹200 down to ₹150 is 25% off. The
        // discounted texts end in a space, and the monthly price is formatted with ".0".
        assertEquals(listOf("₹300.0", "₹300", "₹270 ", "10% off", "₹200", "₹150 ", "25% off"),
            listOf(views.monthlyPriceText, views.quarterlyPriceText, views.quarterlyDiscountedPriceText, views.quarterlyDiscountText,
                views.annualPriceText, views.annualDiscountedPriceText, views.annualDiscountText).map { it.text.toString() })
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(views.monthlyDiscountText.visibility, views.annualRecommendedText.visibility))
        await { views.benefitsList.takeIf { it.childCount == 2 } }
        assertEquals("All courses", (views.benefitsList.getChildAt(0) as TextView).text)
        // The yearly bill is 12 × ₹150 = ₹1800.0.
        assertEquals("Billed yearly: ₹1800.0", views.annualBilledText.text.toString())
        views.annualCard.performClick()
        // Tapping the annual card hands the yearly plan to CheckoutLauncher with result "unpaid",
        // and the sheet is then dismissed.
        assertEquals(listOf("yearly", "unpaid"), listOf(CheckoutLauncher.lastPlan!!.subscriptionRecurPeriod, CheckoutLauncher.lastResult))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!sheet.isAdded)
    }

    @Test
    fun aGatewayTheOrgForbidsForMembershipsShowsItsMessageAndStartsNoCheckout() {
        // The gateway is changed and settings are loaded again before the sheet opens, so the
        // sheet reads cashfree.
        BackendStub.orgConfig().put("paymentGateway", "cashfree")
        SessionUtility.getInstance(RuntimeEnvironment.getApplication()).loadSettings()
        val (_, views) = sheet()
        views.monthlyCard.performClick()
        assertEquals("Memberships can't be bought through this payment gateway", ShadowToast.getTextOfLatestToast())
        assertNull(CheckoutLauncher.lastPlan)
    }
}
