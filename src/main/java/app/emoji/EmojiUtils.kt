/*
 * A hex run too long for an Int, or past the Unicode range, keeps its original text, so decoding
 * never throws.
 */
package app.emoji

object EmojiUtils {
    /** "&#x1f44d;" and the like to their characters; anything else is left as it is. */
    fun decodeHtmlEntity(text: String): String = Regex("&#x([0-9a-fA-F]+);").replace(text) { m ->
        m.groupValues[1].toIntOrNull(16)?.takeIf(Character::isValidCodePoint)?.let { String(Character.toChars(it)) } ?: m.value
    }
}
