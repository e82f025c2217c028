/*
 * Inflates one offer banner and keeps its banner ImageView, found once at construction, for
 * callers to fill.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout offer_slider: one offer banner. */
public final class OfferSliderBinding implements ViewBinding {
    private final View rootView;
    public final ImageView bannerImage;

    private OfferSliderBinding(View root) {
        rootView = root;
        bannerImage = root.findViewById(R.id.banner_image);
    }

    /**
     * parent may be null. In that case attachToParent is ignored and the banner is returned
     * unattached.
     */
    public static OfferSliderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new OfferSliderBinding(inflater.inflate(R.layout.offer_slider, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
