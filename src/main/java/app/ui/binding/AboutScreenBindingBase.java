/*
 * Abstract holder of the about screen's public view references, filled in by a concrete subclass
 * such as AboutScreenBinding. The constructor forwards the binding component, root view and local
 * field count to ViewDataBinding. It then stores each view argument in a final field, so every
 * reference is set once and never reassigned. Callers reach the views through these fields instead
 * of looking them up by ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class AboutScreenBindingBase extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSwitchWebsite;

  /**
   * Holds the nested binding of an included layout rather than a view, so that layout's child
   * views are reached through it.
   */
  @NonNull
  public final IncludedViewBinding contactUsDivider;

  @NonNull
  public final IncludedViewBinding faqDivider;

  @NonNull
  public final AppCompatImageButton ibFacebook;

  @NonNull
  public final AppCompatImageButton ibInsta;

  @NonNull
  public final AppCompatImageButton ibLinkedin;

  @NonNull
  public final AppCompatImageButton ibTwitter;

  @NonNull
  public final AppCompatImageButton ibYoutube;

  /**
   * The seven LinearLayoutCompat fields come from slots 2 to 8 of AboutScreenBinding's bindings
   * array. Those slots are located through binding tags rather than through its ID map.
   */
  @NonNull
  public final LinearLayoutCompat llAboutAccount;

  @NonNull
  public final LinearLayoutCompat llAboutSupport;

  @NonNull
  public final LinearLayoutCompat llAbtFollow;

  @NonNull
  public final LinearLayoutCompat llAppSettings;

  @NonNull
  public final LinearLayoutCompat llBlog;

  @NonNull
  public final LinearLayoutCompat llChat;

  @NonNull
  public final LinearLayoutCompat llTestList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView txtAboutUs;

  @NonNull
  public final AppCompatTextView txtBecomeAffiliate;

  @NonNull
  public final AppCompatTextView txtBlog;

  @NonNull
  public final AppCompatTextView txtChatWithKakao;

  @NonNull
  public final AppCompatTextView txtChatWithUs;

  @NonNull
  public final AppCompatTextView txtContactUs;

  @NonNull
  public final AppCompatTextView txtCustomTab;

  @NonNull
  public final AppCompatTextView txtFaq;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtRateUsOnPlayStore;

  @NonNull
  public final AppCompatTextView txtVersion;

  /**
   * Parameters are positional, and many share a type: seven LinearLayoutCompat, eleven
   * AppCompatTextView and five AppCompatImageButton. A caller that swaps two of the same type
   * still compiles but wires the wrong views to the fields, so the subclass call must follow this
   * exact order.
   */
  protected AboutScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSwitchWebsite, IncludedViewBinding contactUsDivider,
      IncludedViewBinding faqDivider, AppCompatImageButton ibFacebook,
      AppCompatImageButton ibInsta, AppCompatImageButton ibLinkedin,
      AppCompatImageButton ibTwitter, AppCompatImageButton ibYoutube,
      LinearLayoutCompat llAboutAccount, LinearLayoutCompat llAboutSupport,
      LinearLayoutCompat llAbtFollow, LinearLayoutCompat llAppSettings, LinearLayoutCompat llBlog,
      LinearLayoutCompat llChat, LinearLayoutCompat llTestList, ProgressBar progressBar,
      AppCompatTextView txtAboutUs, AppCompatTextView txtBecomeAffiliate,
      AppCompatTextView txtBlog, AppCompatTextView txtChatWithKakao,
      AppCompatTextView txtChatWithUs, AppCompatTextView txtContactUs,
      AppCompatTextView txtCustomTab, AppCompatTextView txtFaq, AppCompatTextView txtName,
      AppCompatTextView txtRateUsOnPlayStore, AppCompatTextView txtVersion) {
    // Tells ViewDataBinding how many observable fields this binding tracks; AboutScreenBinding
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitchWebsite = btnSwitchWebsite;
    this.contactUsDivider = contactUsDivider;
    this.faqDivider = faqDivider;
    this.ibFacebook = ibFacebook;
    this.ibInsta = ibInsta;
    this.ibLinkedin = ibLinkedin;
    this.ibTwitter = ibTwitter;
    this.ibYoutube = ibYoutube;
    this.llAboutAccount = llAboutAccount;
    this.llAboutSupport = llAboutSupport;
    this.llAbtFollow = llAbtFollow;
    this.llAppSettings = llAppSettings;
    this.llBlog = llBlog;
    this.llChat = llChat;
    this.llTestList = llTestList;
    this.progressBar = progressBar;
    this.txtAboutUs = txtAboutUs;
    this.txtBecomeAffiliate = txtBecomeAffiliate;
    this.txtBlog = txtBlog;
    this.txtChatWithKakao = txtChatWithKakao;
    this.txtChatWithUs = txtChatWithUs;
    this.txtContactUs = txtContactUs;
    this.txtCustomTab = txtCustomTab;
    this.txtFaq = txtFaq;
    this.txtName = txtName;
    this.txtRateUsOnPlayStore = txtRateUsOnPlayStore;
    this.txtVersion = txtVersion;
  }
}
