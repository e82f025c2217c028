/*
 * Holds public final references to the views of a drawer screen that its code reaches directly:
 * cards, Compose hosts, frames, a loading animation, buttons, images, text views, the toolbar, the
 * app bar, the navigation view and the drawer itself. The class is abstract and declares no
 * inflate helpers of its own, so a subclass constructor has to locate each view and pass it up,
 * together with what ViewDataBinding needs. Once built, the fields cannot be reassigned, so the
 * binding keeps pointing at the views it was constructed with.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.community.customeview.UnSearchAndMentionHeader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding base for a drawer layout with toolbar and navigation view.
 */
public abstract class ActivityMainDrawerBinding extends ViewDataBinding {

    public final MaterialCardView menuCard;

    public final MaterialCardView searchCard;

    public final MaterialCardView filterCard;

    public final ComposeView composeTop;

    public final ComposeView composeBottom;

    /**
     * The drawer container, exposed as it is; nothing in this class opens it, closes it or listens
     * to it.
     */
    public final DrawerLayout drawerLayout;

    public final FrameLayout frameTop;

    public final FrameLayout frameMiddle;

    public final FrameLayout frameBottom;

    public final LottieAnimationView loadingAnimation;

    public final AppCompatImageButton backButton;

    public final AppCompatImageButton searchButton;

    public final AppCompatImageButton filterButton;

    public final AppCompatImageButton moreButton;

    public final AppCompatImageButton closeButton;

    /**
     * Declared as a plain ImageButton, unlike the five AppCompatImageButton fields above, so code
     * that expects the AppCompat type cannot use it without a cast.
     */
    public final ImageButton menuButton;

    public final AppCompatImageView leftIconImage;

    public final AppCompatImageView rightIconImage;

    public final LinearLayoutCompat mainContentLayout;

    public final NavigationView navigationView;

    public final AppBarLayout appBarLayout;

    public final UnSearchAndMentionHeader searchHeader;

    /**
     * A nested binding object rather than a view; its own members give access to the views it
     * wraps.
     */
    public final ParentMessageBinder shimmerLayout;

    public final Toolbar toolbar;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView headerText;

    public final AppCompatTextView menuText;

    public final AppCompatTextView badgeText;

    /**
     * Copies each argument into the field of the same name. Many parameters share a type: five
     * AppCompatImageButton, five AppCompatTextView, three MaterialCardView, three FrameLayout and
     * two ComposeView. A subclass that passes two of them in swapped order still compiles but
     * wires the wrong view to each field.
     */
    protected ActivityMainDrawerBinding(Object bindingComponent, View root, int localFieldCount, MaterialCardView menuCard, MaterialCardView searchCard, MaterialCardView filterCard, ComposeView composeTop, ComposeView composeBottom, DrawerLayout drawerLayout, FrameLayout frameTop, FrameLayout frameMiddle, FrameLayout frameBottom, LottieAnimationView loadingAnimation, AppCompatImageButton backButton, AppCompatImageButton searchButton, AppCompatImageButton filterButton, AppCompatImageButton moreButton, AppCompatImageButton closeButton, ImageButton menuButton, AppCompatImageView leftIconImage, AppCompatImageView rightIconImage, LinearLayoutCompat mainContentLayout, NavigationView navigationView, AppBarLayout appBarLayout, UnSearchAndMentionHeader searchHeader, ParentMessageBinder shimmerLayout, Toolbar toolbar, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView headerText, AppCompatTextView menuText, AppCompatTextView badgeText) {
        // Must come first; it hands the binding component, the root view and localFieldCount, the
        // number of observed local fields, to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.menuCard = menuCard;
        this.searchCard = searchCard;
        this.filterCard = filterCard;
        this.composeTop = composeTop;
        this.composeBottom = composeBottom;
        this.drawerLayout = drawerLayout;
        this.frameTop = frameTop;
        this.frameMiddle = frameMiddle;
        this.frameBottom = frameBottom;
        this.loadingAnimation = loadingAnimation;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.filterButton = filterButton;
        this.moreButton = moreButton;
        this.closeButton = closeButton;
        this.menuButton = menuButton;
        this.leftIconImage = leftIconImage;
        this.rightIconImage = rightIconImage;
        this.mainContentLayout = mainContentLayout;
        this.navigationView = navigationView;
        this.appBarLayout = appBarLayout;
        this.searchHeader = searchHeader;
        this.shimmerLayout = shimmerLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerText = headerText;
        this.menuText = menuText;
        this.badgeText = badgeText;
    }
}
