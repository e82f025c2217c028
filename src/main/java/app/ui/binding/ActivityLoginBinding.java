/*
 * Holds every view of the login screen that code touches, resolved once when the binding is
 * created, so later access is a field read instead of a tree search. inflate creates the view tree
 * without a parent and hands it to bind, which is the only way to build the binding because the
 * constructor is private. The nested ProgressLayout does the same for the included progress
 * overlay, searching only inside that include's root. getRoot returns the inflated root, the one
 * view the caller must attach to a window or parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;

/** View binding of layout activity_login. */
public final class ActivityLoginBinding implements ViewBinding {
    /** The included progress overlay. */
    public static final class ProgressLayout {
        public final View loader;

        /**
         * Package-private, so only ActivityLoginBinding builds it. Its root is the include's view
         * and must not be null, or the loader lookup throws NullPointerException.
         */
        ProgressLayout(View root) {
            loader = root.findViewById(R.id.loader);
        }
    }

    /**
     * Returned by getRoot; it is the binding's only reference to the whole tree.
     */
    private final View rootView;
    public final ProgressLayout progressLayout;
    /**
     * These fields are final and set only in the constructor. Any field whose id is missing from
     * activity_login stays null, since findViewById returns null rather than throwing.
     */
    public final View headerContainer;
    public final View contentContainer;
    public final View layoutClassicLogin;
    public final View layoutNewLogin;
    public final View layoutSocialOptions;
    public final View layoutSkip;
    public final View layoutSuggestLogin;
    public final View layoutKakaoEmailVerification;
    public final View layoutLoginOptions;
    public final View layoutSwitchMode;
    public final TextView tvAppName;
    public final TextView tvOrContinueWith;
    public final TextView tvSkipForNow;
    public final TextView tvEmailVerificationTitle;
    public final TextView tvKakaoEmailMessage;
    public final TextView tvTerms;
    public final TextView tvTermsNew;
    public final TextView tvSuggestLogin;
    public final TextView tvCreateAccount;
    public final TextView tvSignUp;
    public final TextView tvSwitchLabel;
    public final TextView tvSwitchAction;
    public final TextView tvMobileLoginTitle;
    public final TextView tvMobileLoginError;
    public final MaterialButton btnPhone;
    public final MaterialButton btnEmail;
    public final MaterialButton btnFacebook;
    public final MaterialButton btnGoogle;
    public final MaterialButton btnKakao;
    public final MaterialButton btnSendOtp;
    public final MaterialButton btnSkip;
    public final MaterialButton btnSuggestedLogin;
    /**
     * The icon views are typed as plain View, so widget-specific calls need a cast.
     */
    public final View btnFacebookIcon;
    public final View btnGoogleIcon;
    public final View btnEmailIcon;
    public final CountryCodePicker countryCodePicker;
    public final EditText editProfilePhone;
    /**
     * Hosts Compose content inside this View layout; the caller supplies that content with
     * setContent.
     */
    public final ComposeView composeSocialButtons;

    private ActivityLoginBinding(View root) {
        rootView = root;
        // Looks up loader only under the include's root, so a loader id elsewhere on the screen is
        // never picked.
        progressLayout = new ProgressLayout(root.findViewById(R.id.progress_layout));
        headerContainer = root.findViewById(R.id.header_container);
        contentContainer = root.findViewById(R.id.content_container);
        layoutClassicLogin = root.findViewById(R.id.layout_classic_login);
        layoutNewLogin = root.findViewById(R.id.layout_new_login);
        layoutSocialOptions = root.findViewById(R.id.layout_social_options);
        layoutSkip = root.findViewById(R.id.layout_skip);
        layoutSuggestLogin = root.findViewById(R.id.layout_suggest_login);
        layoutKakaoEmailVerification = root.findViewById(R.id.layout_kakao_email_verification);
        layoutLoginOptions = root.findViewById(R.id.layout_login_options);
        layoutSwitchMode = root.findViewById(R.id.layout_switch_mode);
        tvAppName = root.findViewById(R.id.tv_app_name);
        tvOrContinueWith = root.findViewById(R.id.tv_or_continue_with);
        tvSkipForNow = root.findViewById(R.id.tv_skip_for_now);
        tvEmailVerificationTitle = root.findViewById(R.id.tv_email_verification_title);
        tvKakaoEmailMessage = root.findViewById(R.id.tv_kakao_email_message);
        tvTerms = root.findViewById(R.id.tv_terms);
        tvTermsNew = root.findViewById(R.id.tv_terms_new);
        tvSuggestLogin = root.findViewById(R.id.tv_suggest_login);
        tvCreateAccount = root.findViewById(R.id.tv_create_account);
        tvSignUp = root.findViewById(R.id.tv_sign_up);
        tvSwitchLabel = root.findViewById(R.id.tv_switch_label);
        tvSwitchAction = root.findViewById(R.id.tv_switch_action);
        tvMobileLoginTitle = root.findViewById(R.id.tv_mobile_login_title);
        tvMobileLoginError = root.findViewById(R.id.tv_mobile_login_error);
        btnPhone = root.findViewById(R.id.btn_phone);
        btnEmail = root.findViewById(R.id.btn_email);
        btnFacebook = root.findViewById(R.id.btn_facebook);
        btnGoogle = root.findViewById(R.id.btn_google);
        btnKakao = root.findViewById(R.id.btn_kakao);
        btnSendOtp = root.findViewById(R.id.btn_send_otp);
        btnSkip = root.findViewById(R.id.btn_skip);
        btnSuggestedLogin = root.findViewById(R.id.btn_suggested_login);
        btnFacebookIcon = root.findViewById(R.id.btn_facebook_icon);
        btnGoogleIcon = root.findViewById(R.id.btn_google_icon);
        btnEmailIcon = root.findViewById(R.id.btn_email_icon);
        countryCodePicker = root.findViewById(R.id.country_code_picker);
        editProfilePhone = root.findViewById(R.id.edit_profile_phone);
        composeSocialButtons = root.findViewById(R.id.compose_social_buttons);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's XML layout params are not applied until the caller
        // attaches it.
        return bind(inflater.inflate(R.layout.activity_login, null, false));
    }

    /**
     * Wraps any already inflated activity_login root, e.g. one set with setContentView; the
     * constructor checks nothing about it.
     */
    public static ActivityLoginBinding bind(View root) {
        return new ActivityLoginBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
