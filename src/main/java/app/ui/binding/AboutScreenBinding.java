/*
 * Connects the about screen's inflated view tree to typed fields. The public constructor asks
 * ViewDataBinding.mapBindings to collect views into a 36-slot array. The private constructor then
 * hands those slots to AboutScreenBindingBase and wraps included sections in IncludedViewBinding.
 * No variables or observed fields are declared, so the only runtime state is mDirtyFlags:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. Construction
 * ends with setRootTag and invalidateAll, so one rebind is scheduled right away even though
 * executeBindings writes nothing to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import res.ViewIds;

public class AboutScreenBinding extends AboutScreenBindingBase {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers must agree with the indexes the private constructor reads. For example,
    // ViewIds.txt_version goes to slot 35, and bindings[35] becomes the last base argument,
    // txtVersion.
    sViewsWithIds.put(ViewIds.faq_divider, 12);
    sViewsWithIds.put(ViewIds.contact_us_divider, 13);
    sViewsWithIds.put(ViewIds.txt_name, 18);
    sViewsWithIds.put(ViewIds.ib_insta, 19);
    sViewsWithIds.put(ViewIds.ib_facebook, 20);
    sViewsWithIds.put(ViewIds.ib_twitter, 21);
    sViewsWithIds.put(ViewIds.ib_youtube, 22);
    sViewsWithIds.put(ViewIds.ib_linkedin, 23);
    sViewsWithIds.put(ViewIds.txt_blog, 24);
    sViewsWithIds.put(ViewIds.txt_custom_tab, 25);
    sViewsWithIds.put(ViewIds.txt_about_us, 26);
    sViewsWithIds.put(ViewIds.txt_faq, 27);
    sViewsWithIds.put(ViewIds.txt_contact_us, 28);
    sViewsWithIds.put(ViewIds.txt_become_affiliate, 29);
    sViewsWithIds.put(ViewIds.txt_chat_with_us, 30);
    sViewsWithIds.put(ViewIds.txt_chat_with_kakao, 31);
    sViewsWithIds.put(ViewIds.txt_rate_us_on_play_store, 32);
    sViewsWithIds.put(ViewIds.progress_bar, 33);
    sViewsWithIds.put(ViewIds.btn_switch_website, 34);
    sViewsWithIds.put(ViewIds.txt_version, 35);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  private final LinearLayoutCompat containerLayout;

  @NonNull
  private final IncludedViewBinding sectionOne;

  @NonNull
  private final IncludedViewBinding sectionTwo;

  @NonNull
  private final IncludedViewBinding sectionThree;

  @NonNull
  private final IncludedViewBinding sectionFour;

  @NonNull
  private final IncludedViewBinding sectionFive;

  @NonNull
  private final IncludedViewBinding sectionSix;

  @NonNull
  private final IncludedViewBinding sectionSeven;

  /**
   * Starts at -1L, with all bits set, so the binding counts as pending even before the
   * constructor's invalidateAll runs. 1L marks a full rebind and 0 means nothing is pending.
   */
  private long mDirtyFlags = -1L;

  public AboutScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count 36 must be at least one more than the highest slot used, 35 for txt_version,
    // so every index the private constructor reads exists in the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, sViewsWithIds));
  }

  private AboutScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order; for example,
    // bindings[13] (contact_us_divider) comes before bindings[12] (faq_divider). Included layouts
    // at slots 12 and 13 are wrapped with IncludedViewBinding.bind only when mapBindings found
    // them. The local field count is 0 because nothing is observed.
    super(bindingComponent, root, 0, (MaterialButton) bindings[34],
        bindings[13] != null ? IncludedViewBinding.bind((View) bindings[13]) : null, bindings[12] != null ? IncludedViewBinding.bind((View) bindings[12]) : null, (AppCompatImageButton) bindings[20],
        (AppCompatImageButton) bindings[19], (AppCompatImageButton) bindings[23], (AppCompatImageButton) bindings[21], (AppCompatImageButton) bindings[22], (LinearLayoutCompat) bindings[4],
        (LinearLayoutCompat) bindings[5], (LinearLayoutCompat) bindings[2], (LinearLayoutCompat) bindings[7], (LinearLayoutCompat) bindings[6], (LinearLayoutCompat) bindings[3],
        (LinearLayoutCompat) bindings[8], (ProgressBar) bindings[33], (AppCompatTextView) bindings[26], (AppCompatTextView) bindings[29], (AppCompatTextView) bindings[24],
        (AppCompatTextView) bindings[31], (AppCompatTextView) bindings[30], (AppCompatTextView) bindings[28], (AppCompatTextView) bindings[25], (AppCompatTextView) bindings[27],
        (AppCompatTextView) bindings[18], (AppCompatTextView) bindings[32], (AppCompatTextView) bindings[35]
        );
    // These calls run after super has assigned the fields. They clear the binding tags that
    // mapBindings used to locate the views in slots 2 to 8.
    this.llAboutAccount.setTag(null);
    this.llAboutSupport.setTag(null);
    this.llAbtFollow.setTag(null);
    this.llAppSettings.setTag(null);
    this.llBlog.setTag(null);
    this.llChat.setTag(null);
    this.llTestList.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.containerLayout = (LinearLayoutCompat) bindings[1];
    this.containerLayout.setTag(null);
    // Each section slot becomes a nested binding only if mapBindings filled it; otherwise the
    // field holds null.
    this.sectionOne = bindings[9] != null ? IncludedViewBinding.bind((View) bindings[9]) : null;
    this.sectionTwo = bindings[10] != null ? IncludedViewBinding.bind((View) bindings[10]) : null;
    this.sectionThree = bindings[11] != null ? IncludedViewBinding.bind((View) bindings[11]) : null;
    this.sectionFour = bindings[14] != null ? IncludedViewBinding.bind((View) bindings[14]) : null;
    this.sectionFive = bindings[15] != null ? IncludedViewBinding.bind((View) bindings[15]) : null;
    this.sectionSix = bindings[16] != null ? IncludedViewBinding.bind((View) bindings[16]) : null;
    this.sectionSeven = bindings[17] != null ? IncludedViewBinding.bind((View) bindings[17]) : null;
    // setRootTag lets the data binding library find this binding again from the root view.
    // invalidateAll then schedules the first binding pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Uses the same monitor as hasPendingBindings and executeBindings, so reads and writes of
    // mDirtyFlags from different threads are serialized.
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    // Asks the library to schedule executeBindings rather than running it inline.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingIndex) {
    // No observable fields are registered (the local field count is 0), so this always reports
    // that no rebind is needed.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every variableId because the binding accepts no variables.
    return false;
  }
}
