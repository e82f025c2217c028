/*
 * Launches the app's only launcher activity against BackendStub under Robolectric and reports what
 * it shows. The stub's domain goes into the session before launch so the app's requests reach it.
 * The window's visible texts are printed and its decor view is drawn to a PNG. The stub is stopped
 * in finally, even when the launch throws.
 */
package run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStub
import com.galridex.reader.utility.SessionUtility
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app (README "Run"): the backend stand-in, then the launcher activity under Robolectric.
 * Prints the screen's visible texts and writes target/login-screen.png. -DorgConfig='{...}' changes
 * the org config of stubs/backend-data.json for this run. Not part of the test suite (no *Test name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val domain = BackendStub.start()
        try {
            // This runs after BackendStub.start, which reloads its state from file, and before
            // launch, so the app reads the changed config. Each top-level key of the property
            // overwrites the same key in the org config.
            System.getProperty("orgConfig")?.let { JSONObject(it) }?.let { extra ->
                extra.keys().forEach { BackendStub.orgConfig().put(it, extra.get(it)) }
            }
            SessionUtility.getInstance(app).setDomain(domain)
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // single() throws unless exactly one activity in this package answers the launcher
            // intent.
            val component = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(component) as Class<Activity>, launch).setup().get()
            println("Launched $component against the backend stand-in at https://$domain")
            val root = activity.window.decorView
            visibleTexts(root).forEach { println("  | $it") }
            // createBitmap throws if the decor view has a zero width or height.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/login-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/login-screen.png")
        } finally {
            BackendStub.stop()
        }
    }

    /**
     * Walks the view tree depth-first. A view that is not shown (itself or an ancestor not
     * VISIBLE) is skipped with its whole subtree. Each TextView, buttons and edit fields included,
     * adds its text once when not blank.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
