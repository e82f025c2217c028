package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout membership_sheet: the membership plans sheet. */
public final class MembershipSheetBinding implements ViewBinding {
    private final View rootView;
    public final View header;
    public final TextView headingText;
    public final View closeButton;
    public final View loadingView;
    public final View contentView;
    public final TextView titleText;
    public final AppCompatImageView coverImage;
    public final RecyclerView benefitsList;
    public final MaterialCardView annualCard;
    public final TextView annualRecommendedText, annualPeriodText, annualDiscountText, annualPriceText, annualDiscountedPriceText, annualSlashText, annualBilledText;
    public final MaterialCardView quarterlyCard;
    public final TextView quarterlyRecommendedText, quarterlyPeriodText, quarterlyDiscountText, quarterlyPriceText, quarterlyDiscountedPriceText, quarterlySlashText, quarterlyBilledText;
    public final MaterialCardView monthlyCard;
    public final TextView monthlyRecommendedText, monthlyPeriodText, monthlyDiscountText, monthlyPriceText, monthlyDiscountedPriceText, monthlySlashText, monthlyBilledText;

    private MembershipSheetBinding(View root) {
        rootView = root;
        header = root.findViewById(R.id.header);
        headingText = root.findViewById(R.id.heading_text);
        closeButton = root.findViewById(R.id.close_button);
        loadingView = root.findViewById(R.id.loading_view);
        contentView = root.findViewById(R.id.content_view);
        titleText = root.findViewById(R.id.title_text);
        coverImage = root.findViewById(R.id.cover_image);
        benefitsList = root.findViewById(R.id.benefits_list);
        annualCard = root.findViewById(R.id.annual_card);
        annualRecommendedText = root.findViewById(R.id.annual_recommended_text);
        annualPeriodText = root.findViewById(R.id.annual_period_text);
        annualDiscountText = root.findViewById(R.id.annual_discount_text);
        annualPriceText = root.findViewById(R.id.annual_price_text);
        annualDiscountedPriceText = root.findViewById(R.id.annual_discounted_price_text);
        annualSlashText = root.findViewById(R.id.annual_slash_text);
        annualBilledText = root.findViewById(R.id.annual_billed_text);
        quarterlyCard = root.findViewById(R.id.quarterly_card);
        quarterlyRecommendedText = root.findViewById(R.id.quarterly_recommended_text);
        quarterlyPeriodText = root.findViewById(R.id.quarterly_period_text);
        quarterlyDiscountText = root.findViewById(R.id.quarterly_discount_text);
        quarterlyPriceText = root.findViewById(R.id.quarterly_price_text);
        quarterlyDiscountedPriceText = root.findViewById(R.id.quarterly_discounted_price_text);
        quarterlySlashText = root.findViewById(R.id.quarterly_slash_text);
        quarterlyBilledText = root.findViewById(R.id.quarterly_billed_text);
        monthlyCard = root.findViewById(R.id.monthly_card);
        monthlyRecommendedText = root.findViewById(R.id.monthly_recommended_text);
        monthlyPeriodText = root.findViewById(R.id.monthly_period_text);
        monthlyDiscountText = root.findViewById(R.id.monthly_discount_text);
        monthlyPriceText = root.findViewById(R.id.monthly_price_text);
        monthlyDiscountedPriceText = root.findViewById(R.id.monthly_discounted_price_text);
        monthlySlashText = root.findViewById(R.id.monthly_slash_text);
        monthlyBilledText = root.findViewById(R.id.monthly_billed_text);
    }

    public static MembershipSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MembershipSheetBinding(inflater.inflate(R.layout.membership_sheet, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
