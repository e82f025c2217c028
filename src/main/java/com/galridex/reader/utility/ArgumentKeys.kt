/*
 * Constant key strings shared by screens that put and read bundle extras; the sender and the
 * receiver must use the same key for a value to arrive.
 */
package com.galridex.reader.utility

/** Names of the extras and fragment arguments screens pass each other. */
object ArgumentKeys {
    const val SEARCH_QUERY = "SEARCH_QUERY"

    /**
     * JvmStatic lets Java callers reach these as plain static methods.
     */
    @JvmStatic fun categoryKey() = "CATEGORY"
    @JvmStatic fun offerItemKey() = "OFFER_ITEM"
    @JvmStatic fun eventDataKey() = "EVENT_DATA"
    @JvmStatic fun sourceKey() = "SOURCE"
    @JvmStatic fun defaultPlanKey() = "DEFAULT_PLAN"
    @JvmStatic fun showFirstActionKey() = "SHOW_FIRST_ACTION"
    @JvmStatic fun showSecondActionKey() = "SHOW_SECOND_ACTION"
}
