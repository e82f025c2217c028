/*
 * Inflates every layout the app's and the community module's data-binding mappers register, along
 * with view-binding and directly built bindings, and checks that each typed view field is filled
 * and sits under its binding's root. registeredLayouts takes the layout ids from the mappers'
 * private static tables by reflection. Each binding then goes through assertViewsOf, which walks
 * its public fields. Every binding shares one themed context, inflater and FrameLayout parent.
 * EmojiManager is installed before each test, ahead of any inflation.
 */
package app.binding

import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import app.ui.binding.AboutScreenBinding
import app.ui.binding.CategoryChipBinding
import app.ui.binding.CategoryItemBinding
import app.ui.binding.HighlightsTextViewBinding
import app.ui.binding.HostItemBinding
import app.ui.binding.LiveSessionItemBinding
import app.ui.binding.LoaderItemBinding
import app.ui.binding.PhoneNumberFieldBinding
import app.ui.binding.SessionCardBinding
import app.ui.binding.TestimonialItemBinding
import com.galridex.learn.reader.R
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.emoji.Emoji
import com.vanniktech.emoji.emoji.EmojiCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.community.DataBinderMapperImpl as CommunityMapper
import com.galridex.learn.reader.DataBinderMapperImpl as AppMapper

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * Layouts resolve their attributes against a MaterialComponents theme wrapped around the
     * Robolectric application. JUnit builds a new instance for each test, so every test gets a
     * new, empty parent.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
    private val inflater = LayoutInflater.from(context)
    private val parent = FrameLayout(context)

    @Before
    fun installEmoji() = EmojiManager.install {
        // Installing needs a provider of categories, and a single category holding one emoji is
        // enough.
        arrayOf(object : EmojiCategory {
            override fun getEmojis() = arrayOf(Emoji(0x1F600, arrayOf("grinning"), 0, false))
            override fun getIcon() = 0
            override fun getCategoryName() = 0
        })
    }

    /** Every typed view field (or included binding) is set and lies inside the binding's root. */
    private fun assertViewsOf(binding: ViewBinding, name: String) {
        // javaClass.fields returns public fields only, inherited ones included. Fields whose type
        // is neither a View nor a ViewBinding are skipped.
        for (field in binding.javaClass.fields) {
            if (!View::class.java.isAssignableFrom(field.type) && !ViewBinding::class.java.isAssignableFrom(field.type)) continue
            val value = field.get(binding)
            assertNotNull("$name.${field.name}", value)
            // An included binding is checked through its root view. The walk climbs parents and
            // compares by identity, so it ends at binding.root when the view is inside it, or at
            // null when it is not.
            var v: View? = (value as? View) ?: (value as ViewBinding).root
            while (v != null && v !== binding.root) v = v.parent as? View
            assertNotNull("$name.${field.name} outside its root", v)
        }
    }

    private fun registeredLayouts(): List<Int> {
        // The app mapper keys its SparseIntArray by layout id, and the community mapper keys its
        // SparseArray the same way. Only the keys are read, and the two key lists are concatenated
        // without removing duplicates.
        val app = AppMapper::class.java.getDeclaredField("layoutIds").apply { isAccessible = true }.get(null) as SparseIntArray
        val community = CommunityMapper::class.java.getDeclaredField("layoutNames").apply { isAccessible = true }.get(null) as SparseArray<*>
        return (0 until app.size()).map(app::keyAt) + (0 until community.size()).map(community::keyAt)
    }

    @Test
    fun everyLayoutInflatesToItsBinding() {
        val layouts = registeredLayouts()
        // Registering or removing a layout in either mapper changes the size, so this fixed sum
        // has to change with it.
        assertEquals(66 + 11 + 4, layouts.size)
        for (id in layouts) {
            val name = context.resources.getResourceEntryName(id)
            // The parent only supplies layout params here: with attachToRoot false, nothing is
            // added to it.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, parent, false)
            assertNotNull(name, binding)
            assertViewsOf(binding, name)
            // Binding a plainly inflated view goes through the mapper's lookup by the root's tag.
            // It must give the same generated class that inflate gave.
            val bound = DataBindingUtil.bind<ViewDataBinding>(inflater.inflate(id, parent, false))
            assertEquals(name, binding.javaClass, bound!!.javaClass)
        }
        // These bindings are built through their generated inflate or bind methods rather than
        // through a mapper lookup. about_screen is constructed by hand, with an empty
        // DataBindingComponent and a separately inflated view. The search header gets its own
        // FrameLayout as parent.
        val statics = mapOf(
            "activity_mention_search" to ActivityMentionSearchBinding.inflate(inflater),
            "item_files" to ItemFilesBinding.inflate(inflater, parent, false),
            "item_mentions" to MentionItemBinding.inflate(inflater, parent, false),
            "item_message" to ItemMessageBinding.inflate(inflater, parent, false),
            "item_reply_small" to ItemReplySmallBinding.inflate(inflater, parent, false),
            "un_search_and_mention_header" to SearchHeaderBinding.inflate(inflater, FrameLayout(context)),
            "item_field_phone_number" to PhoneNumberFieldBinding.inflate(inflater),
            "highlights_text_view" to HighlightsTextViewBinding.inflate(inflater),
            "host_item" to HostItemBinding.inflate(inflater, parent, false),
            "anyfeed_live_session_item_vertical" to LiveSessionItemBinding.inflate(inflater, parent, false),
            "testimonial_item" to TestimonialItemBinding.inflate(inflater, parent, false),
            "about_screen" to AboutScreenBinding(object : DataBindingComponent {}, inflater.inflate(R.layout.about_screen, parent, false)),
        )
        statics.forEach { (name, binding) -> assertViewsOf(binding, name) }
    }

    @Test
    fun bindingsInflatedAttachedHaveTheirOwnRootInTheParent() {
        // With attachToRoot true, each inflate adds its root to parent in call order. Equality
        // with parent's children therefore shows that every binding's root is the added child, not
        // parent itself.
        val roots = listOf(CategoryChipBinding.inflate(inflater, parent, true).root, CategoryItemBinding.inflate(inflater, parent, true).root,
            LoaderItemBinding.inflate(inflater, parent, true).root, SessionCardBinding.inflate(inflater, parent, true).root)
        assertEquals(roots, (0 until parent.childCount).map(parent::getChildAt))
    }

    @Test
    fun mapperSkipsUnregisteredLayoutsAndRejectsWrongRootTags() {
        // This view comes from a registered layout and is then handed to the mapper under other
        // layout ids.
        val view = inflater.inflate(R.layout.dialog_code_applied, parent, false)
        // item_files has no entry in the app mapper, so getDataBinder returns null instead of
        // throwing.
        assertNull(AppMapper().getDataBinder(null, view, R.layout.item_files))
        // layout_no_results is not a data-binding layout, so inflate yields null.
        assertNull(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.layout_no_results, parent, false))

        // A root tag naming another layout makes the mapper throw IllegalArgumentException, and
        // the message has to name the layout id it was asked for.
        view.tag = "layout/item_files_0"
        val wrong = assertThrows(IllegalArgumentException::class.java) {
            AppMapper().getDataBinder(null, view, R.layout.dialog_code_applied)
        }
        assertTrue(wrong.message, wrong.message!!.contains("dialog_code_applied"))
        // The community mapper is held to the same tag check, with the item_files view retagged as
        // item_mentions.
        val files = inflater.inflate(R.layout.item_files, parent, false).apply { tag = "layout/item_mentions_0" }
        val community = assertThrows(IllegalArgumentException::class.java) {
            CommunityMapper().getDataBinder(null, files, R.layout.item_files)
        }
        assertTrue(community.message, community.message!!.contains("item_files"))
    }
}
