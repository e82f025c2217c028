/*
 * Pages through a list of offers, one StoreOfferSliderFragment per entry. Each fragment gets its
 * offer and a JSON string holding the list size and the page's 1-based position, for analytics.
 */
package app.livesessions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galridex.reader.models.StoreOffersItem
import com.galridex.reader.utility.AnalyticsTracker
import org.json.JSONObject

/**
 * The fragment manager may be passed as null, but the !! throws a NullPointerException at
 * construction when it is.
 */
class OffersPagerAdapter(supportFragmentManager: FragmentManager?, private val offers: ArrayList<Any>) : FragmentStatePagerAdapter(supportFragmentManager!!) {

    override fun getCount(): Int {
        return offers.size
    }

    /**
     * Builds the fragment for one page. For the third of five offers, the event data records a
     * total of 5 and a position of 3.
     */
    override fun getItem(position: Int): Fragment {
        val offer = offers[position]
        val eventObj = JSONObject()
        eventObj.put(AnalyticsTracker.Keys.totalCountKey(), offers.size)
        eventObj.put(AnalyticsTracker.Keys.positionKey(), position + 1)

        // Entries must be StoreOffersItem, because the cast throws for any other type.
        return StoreOfferSliderFragment.newInstance(offer as StoreOffersItem, eventObj.toString())
    }
}
