package com.galridex.reader.utility

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Amounts as shown to the user. */
object CurrencyFormatter {
    /** Up to two decimals, none for whole amounts: 40.0 gives "40", 16.666 gives "16.67"; null gives "0". */
    @JvmStatic
    fun format(amount: Double?): String = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(amount ?: 0.0)
}
