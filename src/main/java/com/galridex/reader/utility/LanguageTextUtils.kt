/*
 * Labels a TextView: key def shows Default language, and every other key shows Hindi.
 */
package com.galridex.reader.utility

import android.widget.TextView

fun setLanguageLabel(textView: TextView, langKey: String) {
    if (langKey == "def")
        textView.text = "Default language"
    else
        textView.text = "Hindi"
}
