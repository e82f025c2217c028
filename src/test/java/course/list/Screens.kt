/*
 * Shared helpers for the course list tests. signIn points the session at BackendStub and stores
 * user u1, openTab builds HomeActivity on a chosen tab, and waitUntil polls conditions while the
 * main looper runs. list and row locate the screen's RecyclerView and return a laid-out row for a
 * given position.
 */
package course.list

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStub
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.SessionUtility
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The backend stand-in with user u1 signed in, and HomeActivity opened on a tab. */
fun signIn(orgConfig: Map<String, Any> = emptyMap()) {
    val session = SessionUtility.getInstance(RuntimeEnvironment.getApplication())
    // The stub must be started first, because start returns the domain that the session uses for
    // every request.
    session.setDomain(BackendStub.start())
    orgConfig.forEach { (k, v) -> BackendStub.orgConfig().put(k, v) }
    // Token t1 and user u1 are the values later checked in request URLs.
    session.saveLoginDetails("u1", "email", null, null, "t1", "s1")
    session.saveUserInfo("""{"hasMembership":true}""")
    session.loadSettings()
}

fun openTab(tab: String): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("GO_TO_TAB", tab)).setup().get()

/** Runs the main looper (frames included) until the condition holds; background work goes on meanwhile. */
fun waitUntil(condition: () -> Boolean) {
    // Up to 250 rounds, each advancing the looper clock by 20 ms and sleeping 20 ms of real time,
    // which is about 5 s of each before it fails.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

fun Activity.list(): RecyclerView = findList(window.decorView)!!

/**
 * Depth-first in child order, so the first RecyclerView found wins.
 */
private fun findList(view: android.view.View): RecyclerView? = when (view) {
    is RecyclerView -> view
    is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
    else -> null
}

/** The row view of the adapter position, laid out. */
fun RecyclerView.row(position: Int): android.view.View {
    scrollToPosition(position)
    // Scrolling lays out rows on a later frame, so this waits for the view holder.
    waitUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}
