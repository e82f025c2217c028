/*
 * Builds the courses screen in code: an archived-courses checkbox above a list. Each load makes a
 * fresh adapter for the current mode, fetches the courses on a worker thread and marks those whose
 * id is in the session's imported-course list. Taps are routed by download status to an activation
 * alert, an import dialog or the course's web page. Importing goes through the system folder
 * picker and comes back through onActivityResult. Archive and unarchive post to the server and
 * then reload.
 */
package com.galridex.reader.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.CertificateTask
import com.galridex.reader.utility.SessionUtility
import course.list.CourseListAdapter
import network.ApiClient
import org.json.JSONArray
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * The courses tab: the user's courses, or the archived ones. A course is opened once it is on the
 * device (packages at once); before that a tap offers importing it from a folder the user picks.
 */
class MyCoursesFragment : Fragment(), CourseListAdapter.CourseActionListener {
    private var archived = false
    private var importCourseId = ""
    lateinit var adapter: CourseListAdapter
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val archivedBox = CheckBox(context).apply {
            text = "Archived courses"
            // Each toggle reloads the list in the new mode.
            setOnCheckedChangeListener { _, checked -> archived = checked; load() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(archivedBox)
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = load()

    override fun onResume() {
        super.onResume()
        if (refreshRequired) {
            refreshRequired = false
            load()
        }
    }

    /** The courses from the server; each is "remove" when imported on this device, else "download". */
    private fun load() {
        val context = requireContext()
        // A new adapter for each load drops the previous rows; the archived one is built with the
        // extra true argument.
        adapter = if (archived) CourseListAdapter(this, context, ArrayList<BookEntity>(), true) else CourseListAdapter(this, context, ArrayList<BookEntity>())
        list.adapter = adapter
        val imported = SessionUtility.getInstance(context).getCourseCsvList().split(",")
        // Captured so that a reply arriving after the checkbox was toggled again is dropped on the
        // UI thread rather than shown in the wrong mode.
        val shown = archived
        thread {
            val courses = try {
                JSONObject(ApiClient.getRequest("courses", mapOf("archived" to "$shown"), true).body).optJSONArray("courses") ?: JSONArray()
            } catch (e: Exception) {
                JSONArray()
            }
            val entities = ArrayList<BookEntity>()
            for (i in 0 until courses.length()) {
                // Courses use the lower-case statuses; e.g. with the imported list "c1,c2", course
                // "c2" starts as "remove" and "c3" as "download".
                entities.add(BookEntity(courses.getJSONObject(i), "download").apply { if (bookId in imported) setDownloadStatus("remove") })
            }
            activity?.runOnUiThread { if (isAdded && shown == archived) adapter.updateCourses(entities) }
        }
    }

    override fun onCourseClicked(courseEntity: BookEntity) {
        val status = courseEntity.downloadStatus
        // Course types that AppUtils excludes skip both checks and always open on the web,
        // whatever their status.
        if (!AppUtils.isExcludedCourseType(courseEntity.courseType) && status == "downloading") {
            adapter.showActivationAlert()
        } else if (!AppUtils.isExcludedCourseType(courseEntity.courseType) && status == "download") {
            adapter.showImportDialog(courseEntity)
        } else {
            // Set before leaving, so onResume reloads the list when the user comes back.
            refreshRequired = true
            startActivity(AppUtils.getCourseWebIntent(requireContext()).putExtra("COURSE_WEB_URL", courseEntity.webUrlId))
        }
    }

    override fun onImportRequested(courseEntity: BookEntity) {
        if (!adapter.canDownloadCourse(courseEntity.bookId)) {
            adapter.showNotDownloadableAlert()
        } else {
            // Kept because the picker's result carries only the folder's URI, not which course
            // asked for it.
            importCourseId = courseEntity.bookId
            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), PICK_FOLDER)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Any other request code, a cancelled pick or a missing URI is ignored.
        if (requestCode == PICK_FOLDER && resultCode == Activity.RESULT_OK && uri != null) adapter.importFromSdcard(uri, importCourseId)
    }

    override fun onUnhideCourse(bookId: String, pos: Int) = post("courses/$bookId/unarchive")

    override fun onRemoveItem(bookId: String, pos: Int) = post("courses/$bookId/archive")

    /** The course's certificate page in the browser, or the server's message when it isn't ready. */
    override fun onCertificateDownload(bookId: String, pos: Int) {
        CertificateTask(requireActivity(), bookId).execute()
    }

    /** Archives or unarchives a course on the server, then shows the list again. */
    private fun post(path: String) {
        thread {
            try {
                // A failure is swallowed, and the list is reloaded either way, so it shows what
                // the server now returns.
                ApiClient.postRequest(path, emptyMap<String, String>())
            } catch (e: Exception) {
            }
            activity?.runOnUiThread { if (isAdded) load() }
        }
    }

    companion object {
        private const val PICK_FOLDER = 7

        /**
         * Static, so other screens can set it; onResume reads it and clears it.
         */
        @JvmField
        var refreshRequired = false
    }
}
