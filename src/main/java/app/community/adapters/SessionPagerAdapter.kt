package app.community.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.community.messages.MembersFragment
import app.emoji.EmojiUtils
import common.toDisplayText
import com.galridex.reader.community.Reaction
import androidx.fragment.app.FragmentStatePagerAdapter

@Suppress("DEPRECATION")
class SessionPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // titles for each tab
    private var titles: List<String> = emptyList()

    // data for each tab
    private var items: HashMap<String, ArrayList<Reaction>> = hashMapOf()

    /**
     * The map is kept by reference. Tab order follows HashMap key iteration, not insertion order.
     */
    fun setItems(hashMap: HashMap<String, ArrayList<Reaction>>) {
        items = hashMap
        titles = items.keys.toList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        // returning a MembersFragment with data to populate the tab
        return MembersFragment.newInstance(titles[position], items[titles[position]])
    }

    override fun getItemPosition(`object`: Any): Int {
        // system calls this to find the fragment identified by the current title
        val position = "EXTRA_TITLE".let {
            (`object` as MembersFragment).arguments?.getString(it)
        }.let {
            titles.indexOf(it)
        }

        // POSITION_NONE: the pager drops a fragment whose title is no longer a key.
        return if (position == -1) {
            POSITION_NONE
        } else {
            // returns it's current position
            position
        }
    }

    override fun getPageTitle(position: Int): String {
        return when {
            titles[position] == "All" -> {
                "All"
            }
            else -> {
                // Shows the formatted title plus the item count. A key with a null list shows
                // "null".
                formatTitle(titles[position]) + " " + items[titles[position]]?.size.toString()
            }
        }
    }

    /**
     * Expects "<text>^^^<hex>". A title without the separator throws at titleInfo[1]. A decoded
     * result under 4 chars is used; otherwise the text part is shown.
     */
    fun formatTitle(title: String): String {
        val titleInfo = title.split("^^^")

        val decodedTitle = EmojiUtils.decodeHtmlEntity("&#x${titleInfo[1]};")

        if (decodedTitle.length < 4) {
            return decodedTitle
        }
        return titleInfo[0].toDisplayText().toString()
    }

}
