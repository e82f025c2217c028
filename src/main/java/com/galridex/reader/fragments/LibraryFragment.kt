/*
 * Builds the library screen in code: tab buttons, an empty-state text and a list whose adapter
 * reports clicks back here. Choosing a tab clears the list and starts load, which fetches on a
 * worker thread, marks books already on the device and hands the rows over on the UI thread. Later
 * pages come through setLoadingMore. Opening a row goes through read or openPdf, which build the
 * book's folder path from the session.
 */
package com.galridex.reader.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.BookDb
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.activity.WebviewActivity
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.utility.ApiUrlConfig
import com.galridex.reader.utility.SessionUtility
import course.list.BookListAdapter
import network.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import kotlin.concurrent.thread

/**
 * The library tab: the user's e-books in three lists ("All eBooks" from the server in pages,
 * "Downloaded" from the offline store, "Recent" from the server), each read or downloaded from its row.
 */
class LibraryFragment : Fragment(), BookListAdapter.OnBookClickListener {
    /**
     * Exposed as a plain field to Java callers; load compares it with the tab it started for, so
     * only the latest tab's result is shown.
     */
    @JvmField
    var activeTab = TABS[0]
    private lateinit var adapter: BookListAdapter
    private lateinit var emptyText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val tabRow = LinearLayout(context)
        for (tab in TABS) tabRow.addView(Button(context).apply { text = tab; setOnClickListener { showTab(tab) } })
        emptyText = TextView(context).apply { text = "No e-books here yet."; visibility = View.GONE }
        adapter = BookListAdapter(context, ArrayList<BookEntity>(), this, this)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = this@LibraryFragment.adapter }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabRow)
            addView(emptyText)
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = showTab(activeTab)

    override fun onStart() {
        super.onStart()
        adapter.registerReceivers()
    }

    override fun onStop() {
        adapter.unregisterReceivers()
        super.onStop()
    }

    fun showTab(tab: String) {
        activeTab = tab
        BookListAdapter.loadMoreTriggered = false
        emptyText.visibility = View.GONE
        adapter.clearList()
        // The first page asks for twelve more rows than later pages: 12 + 12 = 24 rows, then 12
        // for each setLoadingMore call.
        load(0, getPageSize() + 12)
    }

    /** The books of the active tab from offset, limit at most; each marked "Remove" when it is on the device. */
    private fun load(offset: Int, limit: Int) {
        val tab = activeTab
        val appContext = requireContext().applicationContext
        val session = SessionUtility.getInstance(appContext)
        val userId = ApplicationLevel.getInstance().getStudentUserId()
        thread {
            val books = if (tab == "Downloaded") {
                // The offline store's JSON is read whole, with no offset or limit; an empty reply
                // is read as "{}", so the parse yields an empty list.
                JSONObject(BookDb.getBooksJson(userId, appContext).ifEmpty { "{}" }).optJSONArray("data") ?: JSONArray()
            } else try {
                val params = mapOf("tab" to tab, "offset" to "$offset", "limit" to "$limit")
                JSONObject(ApiClient.getRequest("books", params, true).body).optJSONArray("books") ?: JSONArray()
            } catch (e: Exception) {
                JSONArray()
            }
            // The session's downloaded ids are comma-separated; a book whose reader id is among
            // them starts as "Remove", the others as "Download".
            val downloaded = session.getDownloadedBookList().split(",")
            val list = ArrayList<BookEntity>()
            for (i in 0 until books.length()) {
                list.add(BookEntity(books.getJSONObject(i), "Download").apply { if (bookIdExist in downloaded) setDownloadStatus("Remove") })
            }
            activity?.runOnUiThread {
                // Drops a result when the fragment is detached or the tab changed meanwhile: a
                // "Recent" load that returns after "All eBooks" was tapped is not shown.
                if (isAdded && tab == activeTab) {
                    if (offset == 0) adapter.setBooks(list) else adapter.appendBooks(list)
                    // Paging goes on while pages come back; an empty page ends it.
                    if (offset > 0 && list.isNotEmpty()) BookListAdapter.loadMoreTriggered = false
                    if (adapter.itemCount == 0) showEmptyState()
                }
            }
        }
    }

    fun getPageSize(): Int = 12

    fun setLoadingMore(loading: Boolean) {
        // The next page starts at the rows already shown: with 24 rows the request is offset 24,
        // limit 12.
        if (loading) load(adapter.itemCount, getPageSize())
    }

    fun showEmptyState() {
        emptyText.visibility = View.VISIBLE
    }

    override fun onBookClick(book: BookEntity) {}

    /** A fixed-layout book: from its folder on the device when downloaded, else online. */
    fun openBook(book: BookEntity, downloaded: Boolean) = read(book, downloaded)

    fun openReflow(book: BookEntity, downloaded: Boolean) = read(book, downloaded)

    /** A downloaded pdf book, in the device's pdf viewer. */
    fun openPdf(book: BookEntity) {
        // The pdf is the file named by the book's folder path plus ".spk", handed to any activity
        // that views pdf.
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(bookPath(book) + ".spk")), "application/pdf"))
    }

    private fun read(book: BookEntity, downloaded: Boolean) {
        // Downloaded books open their folder's index.html as a file URI; others open the server's
        // read page, e.g. BASE_URL + "v3/book/b9/read".
        val url = if (downloaded) Uri.fromFile(File(bookPath(book), "index.html")).toString()
        else ApiUrlConfig.getEndpointUrl("BASE_URL") + "v3/book/" + book.bookIdExist + "/read"
        startActivity(Intent(requireContext(), WebviewActivity::class.java).putExtra("TITLE", book.title).putExtra("URL", url))
    }

    /**
     * e.g. base folder "/books", user "u1" and reader id "b9" give "/books/u1/b9".
     */
    private fun bookPath(book: BookEntity): String = SessionUtility.getInstance(requireContext()).getDownloadedBooksBasePath("") +
        "/" + ApplicationLevel.getInstance().getStudentUserId() + "/" + book.bookIdExist

    companion object {
        val TABS = listOf("All eBooks", "Downloaded", "Recent")
    }
}
