/*
 * Holds the fields of a live-session list request as mutable properties; offset and limit start at
 * 0, and HomeActivity sets only the limit, 10 or 500.
 */
package com.galridex.reader.home.livesessions

/** The body of a live-session list request: filters, sort, page and search text. */
class LiveSessionApiModel {
    var filters: Filters? = null
    var sort: Sort? = null
    var offset: Int = 0
    var limit: Int = 0
    var searchText: String? = null
}

class Filters {
    var list: ArrayList<PastSession>? = null
}

/** The order of the list: a field and "ascend" or "descend". */
data class Sort(val field: String, val order: String)

/** A condition on a session's past flag, e.g. ("EQUALS", false) for sessions not yet over. */
data class PastSession(val operator: String, val value: Boolean)
