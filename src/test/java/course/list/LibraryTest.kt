/*
 * Tests the LIBRARY tab: paged loading of book rows, opening each book type, downloading through
 * the system DownloadManager, and removing a book along with its stored record. Each test signs in
 * through BackendStub and opens the tab. It then drives rows through the row and waitUntil helpers
 * and checks the session, BookDb and the requests BackendStub recorded. For downloads the test
 * takes the DownloadManager's role itself: it writes the file to the request's destination and
 * broadcasts completion. LibraryState.downloadInProgress is a shared flag that @After resets, so
 * one test's download cannot block the next test.
 */
package course.list

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.db.BookDb
import backend.BackendStub
import com.galridex.learn.reader.R
import com.galridex.reader.fragments.LibraryFragment
import com.galridex.reader.fragments.LibraryState
import com.galridex.reader.utility.SessionUtility
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * A getter, so every access fetches the session singleton for the application.
     */
    private val session get() = SessionUtility.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun stop() {
        BackendStub.stop()
        LibraryState.downloadInProgress = false
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rowsPageInAndEachTypeReads() {
        signIn()
        val books = BackendStub.state.getJSONArray("books")
        // Adds 30 books, b10 to b39, to the stub's 3, for 33 in all.
        for (i in 10 until 40) books.put(JSONObject().put("galridex:resource", JSONObject().put("id", "b$i")).put("title", "Book $i").put("bookType", "reflow"))
        // b2 is marked as downloaded, so row 1 offers Remove and a read button.
        session.addDownloadedBook("b2")
        val home = openTab("LIBRARY")
        val list = home.list()
        // The first page holds 24 of the 33 books.
        waitUntil { list.adapter!!.itemCount == 24 }
        val atlas = list.row(0)
        assertEquals(listOf("Fixed atlas", "M. Sen", "Download"), listOf(R.id.library_book_title, R.id.library_book_author, R.id.library_button_download).map { atlas.text(it) })
        // A book that is not downloaded has no read button.
        assertEquals(View.GONE, atlas.findViewById<View>(R.id.library_button_read).visibility)
        assertEquals(listOf("", "Remove"), listOf(R.id.library_book_author, R.id.library_button_download).map { list.row(1).text(it) })

        // Binding the last row loads the next page, until a page comes back empty.
        list.row(23)
        waitUntil { list.adapter!!.itemCount == 33 }
        list.row(32)
        // The third request returns an empty page, so the count stays at 33 and paging stops.
        waitUntil { BackendStub.requests.count { it == "GET /readerapi/books" } == 3 }
        assertEquals(33, list.adapter!!.itemCount)

        list.row(1).findViewById<View>(R.id.library_button_read).performClick()
        val pdf = shadowOf(home).nextStartedActivity
        // The downloaded PDF, b2, opens through ACTION_VIEW with a PDF MIME type.
        assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf"), listOf(pdf.action, pdf.type))
        list.row(2).findViewById<View>(R.id.library_button_read).performClick()
        // A reflow book, b3, opens with a reader URL passed in the URL extra.
        val reflow = shadowOf(home).nextStartedActivity.getStringExtra("URL")!!
        assertTrue(reflow.endsWith("/readerapi/v3/book/b3/read"))
        assertEquals("<html><body><h1>Short stories</h1></body></html>", URL(reflow).readText())

        val fragment = home.supportFragmentManager.fragments[0] as LibraryFragment
        // Switching tabs reloads the same RecyclerView; Recent yields 2 rows.
        fragment.showTab("Recent")
        waitUntil { list.adapter!!.itemCount == 2 }
        fragment.showTab("Downloaded")
        // The empty-state text is searched for across the whole window because it is not a list
        // row.
        waitUntil { home.window.decorView.findViewWithText("No e-books here yet.")?.visibility == View.VISIBLE }
    }

    /**
     * findViewsWithText matches text content case-insensitively; only the first match is returned,
     * or null if there is none.
     */
    private fun View.findViewWithText(text: String): View? = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

    @Test
    fun downloadUnzipRegisterAndStoreThenRemove() {
        signIn()
        val home = openTab("LIBRARY")
        val list = home.list()
        waitUntil { list.adapter!!.itemCount == 3 }
        // a book stored before, whose id starts with b1, is not b1
        val stored = """{"galridex:resource":{"id":"b10"},"title":"Atlas, second edition"}"""
        // The stored record for b10 must survive the b1 removal at 316 unchanged.
        BookDb.saveBooksJson("u1", home, """{"data":[$stored]}""")
        val download = list.row(0).findViewById<Button>(R.id.library_button_download)
        download.performClick()
        // The button label changes at once, before the download finishes.
        assertEquals("Downloading", download.text.toString())

        // The device's download manager: fetch the file, then report it done.
        val manager = home.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The session keeps the pending download's id as a string inside JSON.
        val id = JSONObject(session.getPendingDownloadJson()).getString("download_id").toLong()
        val request = shadowOf(shadowOf(manager).getRequest(id))
        assertTrue(request.uri.toString().contains("/readerapi/v3/offline/book/b1/download?deviceId="))
        // Plays the DownloadManager's part by fetching the request's URI into its destination and
        // creating the parent folders first.
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(URL(request.uri.toString()).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // The app reacts only to the completion broadcast carrying this download id.
        home.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        waitUntil { list.row(0).text(R.id.library_button_download) == "Remove" }
        // The archive is unpacked into a folder named after the file without its .spk suffix.
        val folder = File(request.destination.path!!.removeSuffix(".spk"))
        assertEquals("<html><body><h1>Fixed atlas</h1></body></html>", File(folder, "index.html").readText())
        // Registration stores b1's record in BookDb alongside b10's.
        assertTrue(BookDb.getBooksJson("u1", home).contains("Fixed atlas"))
        assertEquals("b1", session.getDownloadedBookList())

        list.row(0).findViewById<View>(R.id.library_button_download).performClick()
        // The neutral button confirms removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Book removed from the device." }
        assertFalse(folder.exists())
        // Removal clears the downloaded list and leaves BookDb with exactly the record saved at
        // 293.
        assertEquals(listOf("", """{"data":[$stored]}"""), listOf(session.getDownloadedBookList(), BookDb.getBooksJson("u1", home)))
        assertTrue(BackendStub.requests.containsAll(listOf("POST /readerapi/offline/bookId/b1/downloaded", "POST /readerapi/offline/bookId/b1/remove")))
    }

    @Test
    fun theDeviceLimitAndNoNetworkRefuseADownload() {
        // Each book is allowed on only one device.
        signIn(mapOf("downloadsPerBook" to "1"))
        // b3 is already registered on another device, so its download is refused.
        session.saveDownloadedBookList("""[{"id":"b3","deviceIds":["another-device"]}]""")
        val home = openTab("LIBRARY")
        val list = home.list()
        waitUntil { list.adapter!!.itemCount == 3 }
        list.row(2).findViewById<View>(R.id.library_button_download).performClick()
        assertEquals("Download failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())

        // With no active network, even a book within its limit is refused with a toast.
        shadowOf(home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        list.row(0).findViewById<View>(R.id.library_button_download).performClick()
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast())
    }
}
