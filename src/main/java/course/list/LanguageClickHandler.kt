/*
 * A single-method callback the language list calls when a row is tapped.
 */
package course.list

import com.galridex.reader.models.LanguageOptionModel

/** A tap on a language row: the row's model and its position. */
fun interface LanguageClickHandler {
    fun onLanguageClick(model: LanguageOptionModel, position: Int)
}
