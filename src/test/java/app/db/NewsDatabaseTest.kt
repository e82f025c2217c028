/*
 * Saves news rows through NewsDatabase in the Robolectric application's storage, then checks the
 * returned ids, replacement when a URL is saved again, the read-back items, URL order and deletion
 * results. The last argument to saveNews carries cover data, either "flag#id" or a JSON object,
 * and getNewsItems parses it into isCover and id.
 */
package app.db

import org.robolectric.RuntimeEnvironment
import com.galridex.reader.entities.RSSItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savesListsAndDeletesNewsByUrl() {
        val first = NewsDatabase.saveNews(context, "https://a/1", "one", "Mon", "First", "true#cover1")
        val second = NewsDatabase.saveNews(context, "https://a/2", "two", "Tue", "Second", "{\"id\":\"c2\",\"height\":10,\"width\":20,\"fit\":true}")
        // Ids are positive and rise with each new URL.
        assertTrue(first > 0 && second > first)
        // saving the same url again updates that row instead of adding one
        assertEquals(first, NewsDatabase.saveNews(context, "https://a/1", "one", "Wed", "First again", "none"))

        // Items come back as plain objects and are cast to RSSItem. They keep insertion order even
        // after the first row is replaced.
        val items = NewsDatabase.getNewsItems(context).map { it as RSSItem }
        assertEquals(listOf("First again", "Second"), items.map { it.title })
        assertEquals("Wed", items[0].pubdate)
        // The replacing save passed "none", so the first item is no longer a cover.
        assertFalse(items[0].isCover)
        // The id is taken from the JSON cover data's "id" field.
        assertEquals("c2", items[1].id)
        assertEquals(listOf("https://a/1", "https://a/2"), NewsDatabase.getNewsUrls(context))

        // Deletion returns true only when a row with that URL existed, so repeating it gives
        // false.
        assertTrue(NewsDatabase.deleteNewsByUrl("https://a/1", context))
        assertFalse(NewsDatabase.deleteNewsByUrl("https://a/1", context))
        assertEquals(listOf("https://a/2"), NewsDatabase.getNewsUrls(context))
    }
}
