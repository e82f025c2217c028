package `as`

import kotlinx.serialization.json.JsonElement

/** A preset colour as the server sends it (a hex string or an object of shades). */
typealias i_2 = JsonElement
