/*
 * Each call builds a new Markwon with its default setup only.
 */
package markdown

import android.content.Context
import io.noties.markwon.Markwon

/** Renders message markdown into a TextView (Markwon). */
object MarkdownRenderer {
    fun create(context: Context): Markwon = Markwon.create(context)
}
