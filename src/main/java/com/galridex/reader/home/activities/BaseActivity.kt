/*
 * Gives the home screens a shorthand for the application singleton, and a localizer that passes
 * one format argument to its label lookup.
 */
package com.galridex.reader.home.activities

import androidx.appcompat.app.AppCompatActivity
import com.galridex.applicationlevel.ApplicationLevel

/** Base of the home screens. */
open class BaseActivity : AppCompatActivity() {
    val applicationLevel: ApplicationLevel get() = ApplicationLevel.getInstance()

    fun getLocalizer() = Localizer

    /** The label lookup with one format argument. */
    object Localizer {
        fun getString(id: Int, key: String, arg: Any?): String = ApplicationLevel.getInstance().getLocalized(id, key, arg)
    }
}
