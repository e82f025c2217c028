/*
 * Holds one offered language's code and name and whether it is currently selected.
 */
package com.galridex.reader.models

/** A reader language the server offers; isSelected is kept out of equality, so a list finds a model by its values. */
data class LanguageOptionModel(val code: String, val name: String) {
    var isSelected: Boolean = false
}
