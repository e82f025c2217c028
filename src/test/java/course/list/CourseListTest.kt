/*
 * Drives the course list on the home screen's MY_COURSES tab through BackendStub and checks each
 * row, its overflow menu, instalment states, folder import and removal from the device. Every test
 * first calls signIn and then openTab. Because list loads and backend calls finish asynchronously,
 * every assertion that depends on them is wrapped in waitUntil. The private helpers all read
 * Robolectric's latest popup, dialog or toast, so each one acts on whatever the preceding click
 * opened. BackendStub.state is edited before a screen opens, or before the action that reads it,
 * so that the next fetch returns the changed data.
 */
package course.list

import android.app.AlertDialog
import android.content.Context
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.os.Looper
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import backend.BackendStub
import com.galridex.learn.reader.R
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.activity.WebviewActivity
import com.galridex.reader.fragments.CertificateMessageDialog
import com.galridex.reader.utility.SessionUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CourseListTest {
    @After
    fun stop() = BackendStub.stop()

    /**
     * Reads a row child's current text; a row that is not laid out or an id missing from it fails
     * with a null dereference.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as not shown.
     */
    private fun shown(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE

    /** Opens the row's overflow menu and picks the item from the shown popup's list. */
    private fun menu(row: View, item: Int) {
        row.findViewById<View>(R.id.archive_course_icon).performClick()
        // The popup's content view is either the ListView itself or a container whose first child
        // is that ListView; any other layout fails the cast.
        val items = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
        // Matches on the MenuItem id rather than the position, so menus that hide some items still
        // resolve; an id that is absent throws NoSuchElementException.
        val position = (0 until items.adapter.count).first { (items.adapter.getItem(it) as MenuItem).itemId == item }
        items.performItemClick(null, position, 0)
        // Menu clicks post their work to the main looper, so the looper is idled before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(dialogButton: Int) {
        // Always acts on the most recently shown AlertDialog, so it must directly follow the
        // action that opened that dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(dialogButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Message of the latest AlertDialog as a string, for comparing against exact texts.
     */
    private fun alert(): String = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun rowsShowTheCourseAndTheMenuArchivesUnarchivesAndOpens() {
        signIn()
        // Course index 2 in the stub is the one the list shows at row 2; 84 hours is 302,400,000
        // ms ahead of now.
        BackendStub.state.getJSONArray("courses").getJSONObject(2).put("instalmentValidTill", System.currentTimeMillis() + 84 * 3600000L)
        val home = openTab("MY_COURSES")
        val list = home.list()
        // The adapter fills asynchronously from the backend, so the count is polled rather than
        // read once.
        waitUntil { list.adapter!!.itemCount == 3 }
        val algebra = list.row(0)
        assertEquals(listOf("Algebra I", "By Asha Rao", "Valid till 31 Dec 2027", "Live", "Included in membership"),
            listOf(R.id.course_item_title, R.id.course_item_author, R.id.txt_validity, R.id.generic_chip, R.id.tv_included_in_membership).map { text(algebra, it) })
        assertEquals(listOf(true, true, true, true), listOf(R.id.validity_container, R.id.generic_chip, R.id.membership_layout, R.id.course_progress_bar).map { shown(algebra, it) })
        val pack = list.row(1)
        assertEquals("3", text(pack, R.id.txt_generic))
        // A package row has neither a progress bar nor the instalment card, unlike the course
        // rows.
        assertEquals(listOf(false, false), listOf(R.id.course_progress_bar, R.id.card_installment_payment).map { shown(pack, it) })

        // A package opens at once, on its page; the menu's view details does the same.
        pack.performClick()
        // nextStartedActivity removes the intent it returns, so the check at 84 sees only the
        // activity started by the menu.
        val page = Robolectric.buildActivity(WebviewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The WebView is the first child of the content frame; the URL it loaded is fetched
        // directly so the page body can be compared.
        val url = shadowOf(page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl
        assertEquals("<html><body><h1>Science pack</h1></body></html>", URL(url).readText())
        menu(pack, R.id.view_details)
        assertEquals(WebviewActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // The instalment falls due in 3.5 days from today (whole days: 3); pay now opens the payment screen.
        val physics = list.row(2)
        assertEquals("Payment due in 3 days", text(physics, R.id.txt_payment_duration))
        physics.findViewById<View>(R.id.txt_pay_now).performClick()
        val pay = shadowOf(home).nextStartedActivity
        // The payment screen takes the course web URL, a part-payment flag and the plan id as
        // extras, and all three are checked here.
        assertEquals(listOf(BillingDetailsActivity::class.java.name, "physics-basics", true, "plan7"),
            listOf(pay.component!!.className, pay.getStringExtra("COURSE_WEB_URL"), pay.getBooleanExtra("IS_ACTION_PART_PAYMENT", false), pay.getStringExtra("INSTALLMENT_PAYMENT_PLAN_ID")))

        // Removing a course from the active list archives it, which drops the count from 3 to 2.
        menu(list.row(0), R.id.menu_remove_item)
        waitUntil { list.adapter!!.itemCount == 2 }
        // The checkbox that switches to archived courses is located as the first child of the
        // list's parent, so this breaks if that layout changes.
        val archivedBox = (list.parent as android.view.ViewGroup).getChildAt(0) as android.widget.CheckBox
        archivedBox.isChecked = true
        // The RecyclerView is looked up again after the switch instead of reusing the earlier
        // reference.
        val archived = home.list()
        waitUntil { archived.adapter!!.itemCount == 2 }
        menu(archived.row(0), R.id.download_certificate)
        // The certificate request is asynchronous; peek leaves the intent in place so that the
        // next line can take it.
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        // The link carries the token t1 and user u1 set by signIn.
        assertTrue(shadowOf(home).nextStartedActivity.dataString!!.contains("courses/c1/certificate?mobile=mobile&authToken=t1&userId=u1&orgId=org1"))
        // A certificate the server says isn't ready shows its message and opens nothing.
        BackendStub.state.getJSONObject("certificates").put("c1", BackendStub.state.getJSONObject("certificates").get("c2"))
        menu(archived.row(0), R.id.download_certificate)
        waitUntil { home.supportFragmentManager.fragments.any { it is CertificateMessageDialog } }
        // A null result confirms that the not-ready answer started no activity.
        assertEquals(null, shadowOf(home).nextStartedActivity)
        // In the archived view the same remove item unarchives the course, which leaves one
        // archived row.
        menu(archived.row(0), R.id.menu_remove_item)
        waitUntil { home.list().adapter!!.itemCount == 1 }
        // containsAll ignores order and any extra requests, so only the presence of both calls is
        // checked.
        assertTrue(BackendStub.requests.containsAll(listOf("POST /readerapi/courses/c1/archive", "POST /readerapi/courses/c1/unarchive")))
    }

    @Test
    fun aLapsedInstalmentLocksTheCard() {
        signIn()
        // A fixed instalmentValidTill value that the card renders as locked.
        BackendStub.state.getJSONArray("courses").getJSONObject(2).put("instalmentValidTill", 1767225600000)
        val home = openTab("MY_COURSES")
        // Row 2 is fetched only after all three rows have loaded, so the position exists.
        val row = home.list().also { l -> waitUntil { l.adapter!!.itemCount == 3 } }.row(2)
        assertEquals("Locked due to delayed payment", text(row, R.id.txt_payment_duration))
        // Pay now: the billing screen shows the course and its plan, and the gateway's answer.
        row.findViewById<View>(R.id.txt_pay_now).performClick()
        // The billing screen is built from the intent that pay now started.
        val billing = Robolectric.buildActivity(BillingDetailsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("Course physics-basics, instalment plan plan7", billing.detailsText.text.toString())
        billing.payButton.performClick()
        // Paying appends the gateway's answer on a new line below the details.
        assertEquals("Course physics-basics, instalment plan plan7\nUnpaid", billing.detailsText.text.toString())
    }

    /** The system's storage provider for a picked folder, holding one entry per course folder given. */
    class PickedFolder : ContentProvider() {
        /**
         * The uri, projection, selection and sort arguments are all ignored; every query returns
         * one document_id row per entry.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("document_id")).apply { entries.forEach { addRow(arrayOf(it)) } }
        override fun onCreate() = true
        /**
         * The insert, update, delete and type methods are unused by these tests and return nothing
         * or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /**
             * Kept in the companion so a test can set it before the provider is queried; the value
             * stays across tests until another test sets it.
             */
            var entries = listOf<String>()
        }
    }

    @Test
    fun importFromAPickedFolderThenRemoveFromTheDevice() {
        signIn()
        // Registered under the same authority as the tree Uri returned at 157, so queries for the
        // picked folder reach this provider.
        Robolectric.setupContentProvider(PickedFolder::class.java, "com.android.externalstorage.documents")
        // The picked folder holds only c1's folder.
        PickedFolder.entries = listOf("primary:Courses/c1")
        val session = SessionUtility.getInstance(RuntimeEnvironment.getApplication())
        val home = openTab("MY_COURSES")
        val list = home.list()
        waitUntil { list.adapter!!.itemCount == 3 }

        // Tapping a course that is not on the device opens a dialog, and its positive button
        // starts the folder picker.
        list.row(0).performClick()
        click(AlertDialog.BUTTON_POSITIVE)
        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.action)
        // %3A is the percent-encoded ':', so the tree's document id is primary:Courses, the parent
        // of the entry primary:Courses/c1.
        shadowOf(home).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ACourses")))
        // A successful import lists c1 as the only course on the device.
        waitUntil { session.getCourseCsvList() == "c1" }
        waitUntil { ShadowAlertDialog.getLatestAlertDialog().isShowing && alert() == "The course is now available on this device." }
        // The record for c1 also holds its device ids, whose values are not checked here.
        assertTrue(session.getPreferenceString("downloadedCourses")!!.startsWith("""[{"id":"c1","deviceIds":"""))

        val connectivity = home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network is saved so that it can be restored at 169.
        val online = connectivity.activeNetworkInfo
        // With no active network, removal is refused with a toast before any dialog opens.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        menu(list.row(0), R.id.menu_remove_course)
        assertEquals("You need an internet connection to remove the course from the device.", ShadowToast.getTextOfLatestToast())

        shadowOf(connectivity).setActiveNetworkInfo(online)
        menu(list.row(0), R.id.menu_remove_course)
        // The neutral button confirms removal from the device.
        click(AlertDialog.BUTTON_NEUTRAL)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Course removed from the device." }
        // After removal the CSV list is empty, not null.
        assertEquals("", session.getCourseCsvList())
        assertTrue(BackendStub.requests.containsAll(listOf("GET /readerapi/courses/c1/report/get",
            "POST /readerapi/offline/courses/c1/downloaded", "POST /readerapi/offline/courses/c1/remove")))
    }

    @Test
    fun aFolderWithoutTheCourseTheDeviceLimitAndAnImportUnderWayAlert() {
        // Each course is allowed on only one device.
        signIn(mapOf("downloadsPerCourse" to "1"))
        Robolectric.setupContentProvider(PickedFolder::class.java, "com.android.externalstorage.documents")
        PickedFolder.entries = listOf("primary:Courses/c7")
        val session = SessionUtility.getInstance(RuntimeEnvironment.getApplication())
        // c3 is already registered on another device, so with a limit of 1 this device cannot add
        // it.
        session.setDownloadedCourses("""[{"id":"c3","deviceIds":["another-device"]}]""")
        val home = openTab("MY_COURSES")
        val list = home.list()
        waitUntil { list.adapter!!.itemCount == 3 }
        // Cast so the import can be started directly at 196.
        val adapter = list.adapter as CourseListAdapter

        list.row(2).performClick()
        click(AlertDialog.BUTTON_POSITIVE)
        // The limit in the message comes from the org config value set at 180.
        assertEquals("You have exceeded the device limit for this course. You can use it on 1 device(s) only. " +
            "If you have any doubt, write to us on: help@demotenant.example", alert())

        val algebra = list.row(0)
        // The import for c1 starts while the picked folder holds only c7.
        adapter.importFromSdcard(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ACourses"), "c1")
        algebra.performClick()
        // While the import runs, tapping the row shows a wait message instead of starting another
        // import.
        assertEquals("This course is being activated on this device. Please wait until it is ready.", alert())
        // Once the import finishes, it reports that the folder lacks c1.
        waitUntil { alert() == "The chosen folder does not hold this course." }
        // The failed import records no course on the device.
        assertEquals("", session.getCourseCsvList())
    }
}
