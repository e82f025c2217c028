/*
 * Builds an Android log tag of at most 23 characters from the class of the given object.
 */
package app.community.viewmodel

fun logTag(obj: Any): String {
    return if (!obj.javaClass.isAnonymousClass) {
        val name = obj.javaClass.simpleName
        name.substring(0, Math.min(name.length, 23))
    } else {
        // Anonymous classes have an empty simple name, so the last 23 characters of the full name
        // are used instead.
        val name = obj.javaClass.name
        name.substring(name.length - Math.min(name.length, 23), name.length)
    }
}
