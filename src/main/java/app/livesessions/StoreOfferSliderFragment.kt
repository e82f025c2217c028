/*
 * Shows one offer banner and acts on taps. newInstance packs the offer and an event JSON string
 * into the arguments; onCreate unpacks them into offerItem and eventData. onCreateView inflates
 * the binding before it calls setupBanner, because binding is lateinit and setupBanner reads it.
 * setupBanner loads the image and schedules a height change once the banner has been laid out. Its
 * click listener adds one flag to eventData and logs it, then either shows the membership bottom
 * sheet or opens the URL.
 */
package app.livesessions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.membership.sheet.MembershipBottomSheet
import app.ui.binding.OfferSliderBinding
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.models.StoreOffersItem
import com.galridex.reader.utility.AnalyticsTracker
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.DimensionUtils
import com.galridex.reader.utility.ImagePickerHelper
import com.galridex.reader.utility.SessionUtility
import org.json.JSONObject

class StoreOfferSliderFragment : Fragment() {
    private var offerItem: StoreOffersItem?=null
    lateinit var binding: OfferSliderBinding
    private var eventData = JSONObject()
    companion object {

        // The offer is stored as a Parcelable and the event data as a string, so both can be
        // rebuilt in onCreate from the arguments.
        fun newInstance(item : StoreOffersItem?, eventObject : String): StoreOfferSliderFragment {
            val fragment = StoreOfferSliderFragment()
            val args = Bundle().apply {
                putParcelable(ArgumentKeys.offerItemKey(), item)
                putString(ArgumentKeys.eventDataKey(), eventObject)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupBanner() {
        // Posting waits until the banner has been laid out, so adjustBannerHeight reads its real
        // width and not 0.
        binding.bannerImage.post{
            adjustBannerHeight()
        }

        val baseUrl = ApplicationLevel.getInstance().getDomain()
        var shortUrl = offerItem?.imageUrl

        if (shortUrl == null || !shortUrl.startsWith("http")){
            shortUrl = "https://$baseUrl$shortUrl"
        }

        ImagePickerHelper.loadImage(binding.bannerImage, shortUrl)

        binding.bannerImage.setOnClickListener{
            // The flag records whether the offer URL contains http; it is added to the shared
            // eventData on every tap before logging.
            try { eventData.put(AnalyticsTracker.Keys.externalUrlKey(),  offerItem?.url?.contains("http"))
                AnalyticsTracker.logEvent(AnalyticsTracker.Events.offerBannerClicked(), eventData)
            } catch (ex : Exception){
                // analytics failures must not block opening the offer
            }
            val sessionUtility = SessionUtility.getInstance(requireContext())
            // The domain and store URL are read again at tap time, and this baseUrl hides the one
            // read during setup.
            val baseUrl = ApplicationLevel.getInstance().getDomain()
            val storeBaseUrl = sessionUtility.getStoreUrl()

            // A link counts as in-app when it contains the app domain or the store URL as a
            // substring anywhere in it.
            if (offerItem?.url != null && (offerItem?.url!!.contains(baseUrl) || offerItem?.url!!.contains(storeBaseUrl)))
            {
                val url = offerItem?.url
                // Any in-app link containing /membership opens the bottom sheet, with
                // store_image_slider as its source, and only while the fragment is attached to an
                // activity.
                val isMembershipUrl = url?.contains("/membership") == true
                if (isMembershipUrl){
                    val sheet = MembershipBottomSheet.newInstance("store_image_slider")
                    activity?.let { fragmentActivity ->
                        sheet.show(fragmentActivity.supportFragmentManager, "membership_sheet_tag")
                    }
                }else
                {
                    // Other in-app links reach the same openUrl call as external links, with the
                    // action bar and full screen both off.
                    AppUtils.openUrl(activity, offerItem?.url, showActionBar = false, fullScreen = false)
                }

            }else {
                AppUtils.openUrl(activity, offerItem?.url, false, false)
            }
        }
    }

    private fun adjustBannerHeight() {
        // The height is derived from the measured width through DimensionUtils.bannerHeight, and
        // requestLayout makes the new height take effect.
        val newHeight = DimensionUtils.bannerHeight(binding.bannerImage.width)
        binding.bannerImage.layoutParams.height = newHeight
        binding.bannerImage.requestLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // newInstance always stores both keys. With no arguments at all, eventData stays an
            // empty object and offerItem stays null.
            eventData = JSONObject(it.getString(ArgumentKeys.eventDataKey()) ?: "")
            offerItem = it.getParcelable(ArgumentKeys.offerItemKey())
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = OfferSliderBinding.inflate(inflater, container, false)
        setupBanner()
        return binding.root
    }
}
