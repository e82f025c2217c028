/*
 * Connects this module's Android layout resource ids to the data binding classes written for those
 * layouts, so that the Android Data Binding library can build a binding object from an inflated
 * root view. A static table turns each resource id from LayoutIds into a dense local number from 1
 * to 66. getDataBinder looks that number up, requires the root view's tag, and hands off to one of
 * two switch methods split at 50. Each of those methods checks the tag text against the expected
 * "layout/<name>_0" before it constructs the binding. getLayoutId runs the other way, turning such
 * a tag back into a resource id through reflection on LayoutIds, and collectDependencies names
 * three further mappers from other packages.
 */
package com.galridex.learn.reader;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import resources.LayoutIds;

import app.ui.binding.ActivityAssessmentPlayer2Binding;
import app.ui.binding.ActivityBillingDetailsNewBinding;
import app.ui.binding.ActivityBlockedUsersBinding;
import app.ui.binding.ActivityClxLiveClassBinding;
import app.ui.binding.ActivityCreateNewAccountBinding;
import app.ui.binding.ActivityCustomFieldsBinding;
import app.ui.binding.ActivityDyteLiveClassBinding;
import app.ui.binding.ActivityEmailPhoneLoginBinding;
import app.ui.binding.ActivityQuizOverviewBinding;
import app.ui.binding.ActivityReportBlockBinding;
import app.ui.binding.ActivityYtLiveBinding;
import app.ui.binding.AddReviewBottomSheetBinding;
import app.ui.binding.AssessmentInstructionDialogFragmentBinding;
import app.ui.binding.AssessmentLeftFragment2Binding;
import app.ui.binding.BottomsheetAddRemoveBookmarkBinding;
import app.ui.binding.BottomsheetCertificateLockedBinding;
import app.ui.binding.BottomsheetChapterLockedBinding;
import app.ui.binding.BottomsheetCourseReviewBinding;
import app.ui.binding.BottomsheetDownloadConfirmationBinding;
import app.ui.binding.BottomsheetLibraryFilterBinding;
import app.ui.binding.BottomsheetPaymentOptionBinding;
import app.ui.binding.BottomsheetPickPlanBinding;
import app.ui.binding.CustomWebviewFragmentBinding;
import app.ui.binding.DialogCodeAppliedBinding;
import app.ui.binding.DialogLoginRequiredBinding;
import app.ui.binding.DialogMarketingConsentBinding;
import app.ui.binding.DialogMembershipBinding;
import app.ui.binding.DialogReportBlockBinding;
import app.ui.binding.DownloadQualityBottomSheetBinding;
import app.ui.binding.FragmentAlreadyEnrolledBinding;
import app.ui.binding.FragmentBillingDetailsBinding;
import app.ui.binding.FragmentBillingDetailsCheckoutV2Binding;
import app.ui.binding.FragmentCommunityBinding;
import app.ui.binding.FragmentCommunityLockedBinding;
import app.ui.binding.FragmentDrawerBinding;
import app.ui.binding.FragmentLibraryBinding;
import app.ui.binding.FragmentPaymentDetailsBinding;
import app.ui.binding.FragmentPaymentFailedBinding;
import app.ui.binding.FragmentPollBinding;
import app.ui.binding.FragmentPromoCodesBinding;
import app.ui.binding.FragmentQuizSummaryBinding;
import app.ui.binding.FragmentStoreOldBinding;
import app.ui.binding.FragmentWebinarSearchBinding;
import app.ui.binding.ItemBlockedUserBinding;
import app.ui.binding.ItemFieldDateBinding;
import app.ui.binding.ItemFieldInputLayoutBinding;
import app.ui.binding.ItemFieldInputLayoutBillingDetailsBinding;
import app.ui.binding.ItemFieldListPickerBinding;
import app.ui.binding.ItemFieldListPickerBillingDetailsBinding;
import app.ui.binding.ItemFieldPhoneNumberBinding;
import app.ui.binding.ItemFieldRadioButtonBinding;
import app.ui.binding.ItemFieldRadioButtonBillingDetailsBinding;
import app.ui.binding.ItemFieldRadioGroupBinding;
import app.ui.binding.ItemFieldUploadImageBinding;
import app.ui.binding.ItemMembershipChecklistBinding;
import app.ui.binding.LanguageSelectionDialogFragmentBinding;
import app.ui.binding.LayoutProgressLightBinding;
import app.ui.binding.QuestionViewDialogFragmentBinding;
import app.ui.binding.QuitQuizDialogFragmentBinding;
import app.ui.binding.QuizSectionBinding;
import app.ui.binding.ReaderSettingLayoutNewBinding;
import app.ui.binding.RecyclerItemPollAnswerBinding;
import app.ui.binding.RecyclerItemPollOptionBinding;
import app.ui.binding.RecyclerLanguageItemBinding;
import app.ui.binding.ReportErrorDialogFragmentBinding;
import app.ui.binding.SectionInfoDialogFragmentBinding;

/**
 * A layout counts as known to this mapper when it has a nonzero entry in layoutIds. For any other
 * id the lookups here give null or 0 instead of a binding or id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers run from 1 to 66, dense and in the same order as the switch cases below. 0 is
     * kept free because SparseIntArray.get returns 0 for a missing key, so every number here must
     * stay above 0. A new layout needs the next free number, a put in the static block and a case
     * in the group method that its number routes to.
     */
    private static final int LAYOUT_ACTIVITYASSESSMENTPLAYER2 = 1;
    private static final int LAYOUT_ACTIVITYBILLINGDETAILSNEW = 2;
    private static final int LAYOUT_ACTIVITYBLOCKEDUSERS = 3;
    private static final int LAYOUT_ACTIVITYCLXLIVECLASS = 4;
    private static final int LAYOUT_ACTIVITYCREATENEWACCOUNT = 5;
    private static final int LAYOUT_ACTIVITYCUSTOMFIELDS = 6;
    private static final int LAYOUT_ACTIVITYDYTELIVECLASS = 7;
    private static final int LAYOUT_ACTIVITYEMAILPHONELOGIN = 8;
    private static final int LAYOUT_ACTIVITYQUIZOVERVIEW = 9;
    private static final int LAYOUT_ACTIVITYREPORTBLOCK = 10;
    private static final int LAYOUT_ACTIVITYYTLIVE = 11;
    private static final int LAYOUT_ADDREVIEWBOTTOMSHEET = 12;
    private static final int LAYOUT_ASSESSMENTINSTRUCTIONDIALOGFRAGMENT = 13;
    private static final int LAYOUT_ASSESSMENTLEFTFRAGMENT2 = 14;
    private static final int LAYOUT_BOTTOMSHEETADDREMOVEBOOKMARK = 15;
    private static final int LAYOUT_BOTTOMSHEETCERTIFICATELOCKED = 16;
    private static final int LAYOUT_BOTTOMSHEETCHAPTERLOCKED = 17;
    private static final int LAYOUT_BOTTOMSHEETCOURSEREVIEW = 18;
    private static final int LAYOUT_BOTTOMSHEETDOWNLOADCONFIRMATION = 19;
    private static final int LAYOUT_BOTTOMSHEETLIBRARYFILTER = 20;
    private static final int LAYOUT_BOTTOMSHEETPAYMENTOPTION = 21;
    private static final int LAYOUT_BOTTOMSHEETPICKPLAN = 22;
    private static final int LAYOUT_CUSTOMWEBVIEWFRAGMENT = 23;
    private static final int LAYOUT_DIALOGCODEAPPLIED = 24;
    private static final int LAYOUT_DIALOGLOGINREQUIRED = 25;
    private static final int LAYOUT_DIALOGMARKETINGCONSENT = 26;
    private static final int LAYOUT_DIALOGMEMBERSHIP = 27;
    private static final int LAYOUT_DIALOGREPORTBLOCK = 28;
    private static final int LAYOUT_DOWNLOADQUALITYBOTTOMSHEET = 29;
    private static final int LAYOUT_FRAGMENTALREADYENROLLED = 30;
    private static final int LAYOUT_FRAGMENTBILLINGDETAILS = 31;
    private static final int LAYOUT_FRAGMENTBILLINGDETAILSCHECKOUTV2 = 32;
    private static final int LAYOUT_FRAGMENTCOMMUNITY = 33;
    private static final int LAYOUT_FRAGMENTCOMMUNITYLOCKED = 34;
    private static final int LAYOUT_FRAGMENTDRAWER = 35;
    private static final int LAYOUT_FRAGMENTLIBRARY = 36;
    private static final int LAYOUT_FRAGMENTPAYMENTDETAILS = 37;
    private static final int LAYOUT_FRAGMENTPAYMENTFAILED = 38;
    private static final int LAYOUT_FRAGMENTPOLL = 39;
    private static final int LAYOUT_FRAGMENTPROMOCODES = 40;
    private static final int LAYOUT_FRAGMENTQUIZSUMMARY = 41;
    private static final int LAYOUT_FRAGMENTSTOREOLD = 42;
    private static final int LAYOUT_FRAGMENTWEBINARSEARCH = 43;
    private static final int LAYOUT_ITEMBLOCKEDUSER = 44;
    private static final int LAYOUT_ITEMFIELDDATE = 45;
    private static final int LAYOUT_ITEMFIELDINPUTLAYOUT = 46;
    private static final int LAYOUT_ITEMFIELDINPUTLAYOUTBILLINGDETAILS = 47;
    private static final int LAYOUT_ITEMFIELDLISTPICKER = 48;
    private static final int LAYOUT_ITEMFIELDLISTPICKERBILLINGDETAILS = 49;
    /**
     * Number 50 is the last one that the split in getDataBinder sends to bindLayoutsGroupOne: (50
     * - 1) / 50 = 0.
     */
    private static final int LAYOUT_ITEMFIELDPHONENUMBER = 50;
    /**
     * (51 - 1) / 50 = 1, so this number and every later one is handled in bindLayoutsGroupTwo
     * instead of the first group.
     */
    private static final int LAYOUT_ITEMFIELDRADIOBUTTON = 51;
    private static final int LAYOUT_ITEMFIELDRADIOBUTTONBILLINGDETAILS = 52;
    private static final int LAYOUT_ITEMFIELDRADIOGROUP = 53;
    private static final int LAYOUT_ITEMFIELDUPLOADIMAGE = 54;
    private static final int LAYOUT_ITEMMEMBERSHIPCHECKLIST = 55;
    private static final int LAYOUT_LANGUAGESELECTIONDIALOGFRAGMENT = 56;
    private static final int LAYOUT_LAYOUTPROGRESSLIGHT = 57;
    private static final int LAYOUT_QUESTIONVIEWDIALOGFRAGMENT = 58;
    private static final int LAYOUT_QUITQUIZDIALOGFRAGMENT = 59;
    private static final int LAYOUT_QUIZSECTION = 60;
    private static final int LAYOUT_READERSETTINGLAYOUTNEW = 61;
    private static final int LAYOUT_RECYCLERITEMPOLLANSWER = 62;
    private static final int LAYOUT_RECYCLERITEMPOLLOPTION = 63;
    private static final int LAYOUT_RECYCLERLANGUAGEITEM = 64;
    private static final int LAYOUT_REPORTERRORDIALOGFRAGMENT = 65;
    /**
     * 66 is the highest number. It matches the capacity given to layoutIds, and its route is (66 -
     * 1) / 50 = 1.
     */
    private static final int LAYOUT_SECTIONINFODIALOGFRAGMENT = 66;

    /**
     * Keyed by resource id from LayoutIds and valued by the local number above. The initial
     * capacity of 66 equals the number of puts in the static block. Class initialization finishes
     * before any method here can read the table, and nothing writes to it afterwards, so after
     * loading it is only read.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(66);

    static {
        // Put order does not affect lookups, since SparseIntArray keeps its keys sorted. If two
        // LayoutIds fields held the same resource id, the later put would replace the earlier
        // mapping, so each entry relies on those field values being distinct.
        layoutIds.put(LayoutIds.activity_assessment_player2, LAYOUT_ACTIVITYASSESSMENTPLAYER2);
        layoutIds.put(LayoutIds.activity_billing_details_new, LAYOUT_ACTIVITYBILLINGDETAILSNEW);
        layoutIds.put(LayoutIds.activity_blocked_users, LAYOUT_ACTIVITYBLOCKEDUSERS);
        layoutIds.put(LayoutIds.activity_clx_live_class, LAYOUT_ACTIVITYCLXLIVECLASS);
        layoutIds.put(LayoutIds.activity_create_new_account, LAYOUT_ACTIVITYCREATENEWACCOUNT);
        layoutIds.put(LayoutIds.activity_custom_fields, LAYOUT_ACTIVITYCUSTOMFIELDS);
        layoutIds.put(LayoutIds.activity_dyte_live_class, LAYOUT_ACTIVITYDYTELIVECLASS);
        layoutIds.put(LayoutIds.activity_email_phone_login, LAYOUT_ACTIVITYEMAILPHONELOGIN);
        layoutIds.put(LayoutIds.activity_quiz_overview, LAYOUT_ACTIVITYQUIZOVERVIEW);
        layoutIds.put(LayoutIds.activity_report_block, LAYOUT_ACTIVITYREPORTBLOCK);
        layoutIds.put(LayoutIds.activity_yt_live, LAYOUT_ACTIVITYYTLIVE);
        layoutIds.put(LayoutIds.add_review_bottom_sheet, LAYOUT_ADDREVIEWBOTTOMSHEET);
        layoutIds.put(LayoutIds.assessment_instruction_dialog_fragment, LAYOUT_ASSESSMENTINSTRUCTIONDIALOGFRAGMENT);
        layoutIds.put(LayoutIds.assessment_left_fragment2, LAYOUT_ASSESSMENTLEFTFRAGMENT2);
        layoutIds.put(LayoutIds.bottomsheet_add_remove_bookmark, LAYOUT_BOTTOMSHEETADDREMOVEBOOKMARK);
        layoutIds.put(LayoutIds.bottomsheet_certificate_locked, LAYOUT_BOTTOMSHEETCERTIFICATELOCKED);
        layoutIds.put(LayoutIds.bottomsheet_chapter_locked, LAYOUT_BOTTOMSHEETCHAPTERLOCKED);
        layoutIds.put(LayoutIds.bottomsheet_course_review, LAYOUT_BOTTOMSHEETCOURSEREVIEW);
        layoutIds.put(LayoutIds.bottomsheet_download_confirmation, LAYOUT_BOTTOMSHEETDOWNLOADCONFIRMATION);
        layoutIds.put(LayoutIds.bottomsheet_library_filter, LAYOUT_BOTTOMSHEETLIBRARYFILTER);
        layoutIds.put(LayoutIds.bottomsheet_payment_option, LAYOUT_BOTTOMSHEETPAYMENTOPTION);
        layoutIds.put(LayoutIds.bottomsheet_pick_plan, LAYOUT_BOTTOMSHEETPICKPLAN);
        layoutIds.put(LayoutIds.custom_webview_fragment, LAYOUT_CUSTOMWEBVIEWFRAGMENT);
        layoutIds.put(LayoutIds.dialog_code_applied, LAYOUT_DIALOGCODEAPPLIED);
        layoutIds.put(LayoutIds.dialog_login_required, LAYOUT_DIALOGLOGINREQUIRED);
        layoutIds.put(LayoutIds.dialog_marketing_consent, LAYOUT_DIALOGMARKETINGCONSENT);
        layoutIds.put(LayoutIds.dialog_membership, LAYOUT_DIALOGMEMBERSHIP);
        layoutIds.put(LayoutIds.dialog_report_block, LAYOUT_DIALOGREPORTBLOCK);
        layoutIds.put(LayoutIds.download_quality_bottom_sheet, LAYOUT_DOWNLOADQUALITYBOTTOMSHEET);
        layoutIds.put(LayoutIds.fragment_already_enrolled, LAYOUT_FRAGMENTALREADYENROLLED);
        layoutIds.put(LayoutIds.fragment_billing_details, LAYOUT_FRAGMENTBILLINGDETAILS);
        // The key is the LayoutIds field fragment_billing_details_checkout_v2, and getLayoutId
        // finds the same field by name through reflection. The field name, the tag text in the
        // switch and the put here must therefore all agree.
        layoutIds.put(LayoutIds.fragment_billing_details_checkout_v2, LAYOUT_FRAGMENTBILLINGDETAILSCHECKOUTV2);
        layoutIds.put(LayoutIds.fragment_community, LAYOUT_FRAGMENTCOMMUNITY);
        layoutIds.put(LayoutIds.fragment_community_locked, LAYOUT_FRAGMENTCOMMUNITYLOCKED);
        layoutIds.put(LayoutIds.fragment_drawer, LAYOUT_FRAGMENTDRAWER);
        layoutIds.put(LayoutIds.fragment_library, LAYOUT_FRAGMENTLIBRARY);
        layoutIds.put(LayoutIds.fragment_payment_details, LAYOUT_FRAGMENTPAYMENTDETAILS);
        layoutIds.put(LayoutIds.fragment_payment_failed, LAYOUT_FRAGMENTPAYMENTFAILED);
        layoutIds.put(LayoutIds.fragment_poll, LAYOUT_FRAGMENTPOLL);
        layoutIds.put(LayoutIds.fragment_promo_codes, LAYOUT_FRAGMENTPROMOCODES);
        layoutIds.put(LayoutIds.fragment_quiz_summary, LAYOUT_FRAGMENTQUIZSUMMARY);
        layoutIds.put(LayoutIds.fragment_store_old, LAYOUT_FRAGMENTSTOREOLD);
        layoutIds.put(LayoutIds.fragment_webinar_search, LAYOUT_FRAGMENTWEBINARSEARCH);
        layoutIds.put(LayoutIds.item_blocked_user, LAYOUT_ITEMBLOCKEDUSER);
        layoutIds.put(LayoutIds.item_field_date, LAYOUT_ITEMFIELDDATE);
        layoutIds.put(LayoutIds.item_field_input_layout, LAYOUT_ITEMFIELDINPUTLAYOUT);
        layoutIds.put(LayoutIds.item_field_input_layout_billing_details, LAYOUT_ITEMFIELDINPUTLAYOUTBILLINGDETAILS);
        layoutIds.put(LayoutIds.item_field_list_picker, LAYOUT_ITEMFIELDLISTPICKER);
        layoutIds.put(LayoutIds.item_field_list_picker_billing_details, LAYOUT_ITEMFIELDLISTPICKERBILLINGDETAILS);
        layoutIds.put(LayoutIds.item_field_phone_number, LAYOUT_ITEMFIELDPHONENUMBER);
        layoutIds.put(LayoutIds.item_field_radio_button, LAYOUT_ITEMFIELDRADIOBUTTON);
        layoutIds.put(LayoutIds.item_field_radio_button_billing_details, LAYOUT_ITEMFIELDRADIOBUTTONBILLINGDETAILS);
        layoutIds.put(LayoutIds.item_field_radio_group, LAYOUT_ITEMFIELDRADIOGROUP);
        layoutIds.put(LayoutIds.item_field_upload_image, LAYOUT_ITEMFIELDUPLOADIMAGE);
        layoutIds.put(LayoutIds.item_membership_checklist, LAYOUT_ITEMMEMBERSHIPCHECKLIST);
        layoutIds.put(LayoutIds.language_selection_dialog_fragment, LAYOUT_LANGUAGESELECTIONDIALOGFRAGMENT);
        layoutIds.put(LayoutIds.layout_progress_light, LAYOUT_LAYOUTPROGRESSLIGHT);
        layoutIds.put(LayoutIds.question_view_dialog_fragment, LAYOUT_QUESTIONVIEWDIALOGFRAGMENT);
        layoutIds.put(LayoutIds.quit_quiz_dialog_fragment, LAYOUT_QUITQUIZDIALOGFRAGMENT);
        layoutIds.put(LayoutIds.quiz_section, LAYOUT_QUIZSECTION);
        layoutIds.put(LayoutIds.reader_setting_layout_new, LAYOUT_READERSETTINGLAYOUTNEW);
        layoutIds.put(LayoutIds.recycler_item_poll_answer, LAYOUT_RECYCLERITEMPOLLANSWER);
        layoutIds.put(LayoutIds.recycler_item_poll_option, LAYOUT_RECYCLERITEMPOLLOPTION);
        layoutIds.put(LayoutIds.recycler_language_item, LAYOUT_RECYCLERLANGUAGEITEM);
        layoutIds.put(LayoutIds.report_error_dialog_fragment, LAYOUT_REPORTERRORDIALOGFRAGMENT);
        layoutIds.put(LayoutIds.section_info_dialog_fragment, LAYOUT_SECTIONINFODIALOGFRAGMENT);
    }

    /**
     * Returns a new list on each call, holding fresh instances of three other mappers: one from
     * the Data Binding library's base adapters and two from other packages. The library's merged
     * mapper adds these dependencies, so layouts that they know and this mapper does not can still
     * be bound.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three adds below; it is only an initial size, so a further
        // add still works.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.community.DataBinderMapperImpl());
        result.add(new paytm.assist.easypay.easypay.appinvoke.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a layout whose single root view was inflated from it. It returns null
     * when layoutId is not in layoutIds. It throws RuntimeException when the layout is registered
     * but the root has no tag, and the group methods throw IllegalArgumentException when the tag
     * names another layout. Example: a registered id whose local number is 39 goes to
     * bindLayoutsGroupOne, which accepts only the tag "layout/fragment_poll_0".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // This > 0 test is the membership check: an id never put into the table reads back as 0
        // and falls through to return null.
        if(localizedLayoutId > 0) {
            // The tag is read only for registered layouts, so views of layouts handled by other
            // mappers are not required to carry one here.
            final Object tag = view.getTag();
            if(tag == null) {
                // A registered layout's root without a tag could match no case, so it fails here
                // before dispatch rather than reaching a switch with null.
                throw new RuntimeException("view must have a tag");
            }
            // layouts are split into groups of 50 per binding method
            int module = (localizedLayoutId - 1) / 50;
            // Example: local 1 gives (1 - 1) / 50 = 0, local 50 gives 49 / 50 = 0, local 51 gives
            // 50 / 50 = 1 and local 66 gives 65 / 50 = 1. With numbers from 1 to 66, no other
            // module value arises. A local number of 101 or more would reach neither case and
            // return null unless a third group method and case exist.
            switch(module) {
                case 0: {
                    // The local number is passed on rather than layoutId, because the case labels
                    // in both group methods are the LAYOUT_ constants, not resource ids.
                    return bindLayoutsGroupOne(bindingComponent, view, localizedLayoutId, tag);
                }
                case 1: {
                    return bindLayoutsGroupTwo(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for unregistered ids, and for any module value that has no case above.
        return null;
    }

    /**
     * Handles local numbers 1 to 50. Each case accepts exactly one tag string, compared with
     * equals called on the literal, and constructs the matching binding class from the component
     * and the root view. Any other tag text throws IllegalArgumentException naming the layout and
     * the tag received. Each call returns a new binding object, and this mapper keeps no reference
     * to it.
     */
    private final ViewDataBinding bindLayoutsGroupOne(DataBindingComponent bindingComponent,
            View view, int localizedLayoutId, Object tag) {
        // Every case either returns or throws, so none falls through into the next. A number from
        // the table lands on the case labelled with its own constant.
        switch(localizedLayoutId) {
            case  LAYOUT_ACTIVITYASSESSMENTPLAYER2: {
                // Only the exact text is accepted. For activity_assessment_player2 the 2 is part
                // of the name, and only the trailing _0 is the suffix that getLayoutId requires
                // and strips off.
                if ("layout/activity_assessment_player2_0".equals(tag)) {
                    return new ActivityAssessmentPlayer2Binding(bindingComponent, view);
                }
                // The message includes the received tag so that a view inflated from a different
                // layout can be identified. tag is non-null here, since getDataBinder already
                // rejected null.
                throw new IllegalArgumentException("The tag for activity_assessment_player2 is invalid. Received: " + tag);
            }
            // Three billing layouts share a stem: activity_billing_details_new here, and
            // fragment_billing_details and fragment_billing_details_checkout_v2 further down.
            // Because the tag match is exact, a view from one is never bound as another.
            case  LAYOUT_ACTIVITYBILLINGDETAILSNEW: {
                if ("layout/activity_billing_details_new_0".equals(tag)) {
                    return new ActivityBillingDetailsNewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_billing_details_new is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYBLOCKEDUSERS: {
                if ("layout/activity_blocked_users_0".equals(tag)) {
                    return new ActivityBlockedUsersBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_blocked_users is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCLXLIVECLASS: {
                if ("layout/activity_clx_live_class_0".equals(tag)) {
                    return new ActivityClxLiveClassBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_clx_live_class is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCREATENEWACCOUNT: {
                if ("layout/activity_create_new_account_0".equals(tag)) {
                    return new ActivityCreateNewAccountBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_create_new_account is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCUSTOMFIELDS: {
                if ("layout/activity_custom_fields_0".equals(tag)) {
                    return new ActivityCustomFieldsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_custom_fields is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDYTELIVECLASS: {
                if ("layout/activity_dyte_live_class_0".equals(tag)) {
                    return new ActivityDyteLiveClassBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_dyte_live_class is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYEMAILPHONELOGIN: {
                if ("layout/activity_email_phone_login_0".equals(tag)) {
                    return new ActivityEmailPhoneLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_email_phone_login is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYQUIZOVERVIEW: {
                if ("layout/activity_quiz_overview_0".equals(tag)) {
                    return new ActivityQuizOverviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_quiz_overview is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYREPORTBLOCK: {
                if ("layout/activity_report_block_0".equals(tag)) {
                    return new ActivityReportBlockBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_report_block is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYYTLIVE: {
                if ("layout/activity_yt_live_0".equals(tag)) {
                    return new ActivityYtLiveBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_yt_live is invalid. Received: " + tag);
            }
            // add_review_bottom_sheet (12) and bottomsheet_course_review (18) are separate layouts
            // with separate numbers and classes. The case order follows the numbering, not the
            // name prefix.
            case  LAYOUT_ADDREVIEWBOTTOMSHEET: {
                if ("layout/add_review_bottom_sheet_0".equals(tag)) {
                    return new AddReviewBottomSheetBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for add_review_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_ASSESSMENTINSTRUCTIONDIALOGFRAGMENT: {
                if ("layout/assessment_instruction_dialog_fragment_0".equals(tag)) {
                    return new AssessmentInstructionDialogFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for assessment_instruction_dialog_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_ASSESSMENTLEFTFRAGMENT2: {
                if ("layout/assessment_left_fragment2_0".equals(tag)) {
                    return new AssessmentLeftFragment2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for assessment_left_fragment2 is invalid. Received: " + tag);
            }
            case  LAYOUT_BOTTOMSHEETADDREMOVEBOOKMARK: {
                if ("layout/bottomsheet_add_remove_bookmark_0".equals(tag)) {
                    return new BottomsheetAddRemoveBookmarkBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_add_remove_bookmark is invalid. Received: " + tag);
            }
            case  LAYOUT_BOTTOMSHEETCERTIFICATELOCKED: {
                if ("layout/bottomsheet_certificate_locked_0".equals(tag)) {
                    return new BottomsheetCertificateLockedBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_certificate_locked is invalid. Received: " + tag);
            }
            case  LAYOUT_BOTTOMSHEETCHAPTERLOCKED: {
                if ("layout/bottomsheet_chapter_locked_0".equals(tag)) {
                    return new BottomsheetChapterLockedBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_chapter_locked is invalid. Received: " + tag);
            }
            case  LAYOUT_BOTTOMSHEETCOURSEREVIEW: {
                if ("layout/bottomsheet_course_review_0".equals(tag)) {
                    return new BottomsheetCourseReviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_course_review is invalid. Received: " + tag);
            }
            case  LAYOUT_BOTTOMSHEETDOWNLOADCONFIRMATION: {
                if ("layout/bottomsheet_download_confirmation_0".equals(tag)) {
                    return new BottomsheetDownloadConfirmationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_download_confirmation is invalid. Received: " + tag);
            }
            case  LAYOUT_BOTTOMSHEETLIBRARYFILTER: {
                if ("layout/bottomsheet_library_filter_0".equals(tag)) {
                    return new BottomsheetLibraryFilterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_library_filter is invalid. Received: " + tag);
            }
            case  LAYOUT_BOTTOMSHEETPAYMENTOPTION: {
                if ("layout/bottomsheet_payment_option_0".equals(tag)) {
                    return new BottomsheetPaymentOptionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_payment_option is invalid. Received: " + tag);
            }
            case  LAYOUT_BOTTOMSHEETPICKPLAN: {
                if ("layout/bottomsheet_pick_plan_0".equals(tag)) {
                    return new BottomsheetPickPlanBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottomsheet_pick_plan is invalid. Received: " + tag);
            }
            case  LAYOUT_CUSTOMWEBVIEWFRAGMENT: {
                if ("layout/custom_webview_fragment_0".equals(tag)) {
                    return new CustomWebviewFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for custom_webview_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGCODEAPPLIED: {
                if ("layout/dialog_code_applied_0".equals(tag)) {
                    return new DialogCodeAppliedBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_code_applied is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGLOGINREQUIRED: {
                if ("layout/dialog_login_required_0".equals(tag)) {
                    return new DialogLoginRequiredBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_login_required is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGMARKETINGCONSENT: {
                if ("layout/dialog_marketing_consent_0".equals(tag)) {
                    return new DialogMarketingConsentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_marketing_consent is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGMEMBERSHIP: {
                if ("layout/dialog_membership_0".equals(tag)) {
                    return new DialogMembershipBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_membership is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGREPORTBLOCK: {
                if ("layout/dialog_report_block_0".equals(tag)) {
                    return new DialogReportBlockBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_report_block is invalid. Received: " + tag);
            }
            case  LAYOUT_DOWNLOADQUALITYBOTTOMSHEET: {
                if ("layout/download_quality_bottom_sheet_0".equals(tag)) {
                    return new DownloadQualityBottomSheetBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for download_quality_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTALREADYENROLLED: {
                if ("layout/fragment_already_enrolled_0".equals(tag)) {
                    return new FragmentAlreadyEnrolledBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_already_enrolled is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTBILLINGDETAILS: {
                if ("layout/fragment_billing_details_0".equals(tag)) {
                    return new FragmentBillingDetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_billing_details is invalid. Received: " + tag);
            }
            // The tag carries _v2 before the suffix,
            // "layout/fragment_billing_details_checkout_v2_0", so the shorter
            // fragment_billing_details tag does not match here.
            case  LAYOUT_FRAGMENTBILLINGDETAILSCHECKOUTV2: {
                if ("layout/fragment_billing_details_checkout_v2_0".equals(tag)) {
                    return new FragmentBillingDetailsCheckoutV2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_billing_details_checkout_v2 is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCOMMUNITY: {
                if ("layout/fragment_community_0".equals(tag)) {
                    return new FragmentCommunityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_community is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCOMMUNITYLOCKED: {
                if ("layout/fragment_community_locked_0".equals(tag)) {
                    return new FragmentCommunityLockedBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_community_locked is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDRAWER: {
                if ("layout/fragment_drawer_0".equals(tag)) {
                    return new FragmentDrawerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_drawer is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLIBRARY: {
                if ("layout/fragment_library_0".equals(tag)) {
                    return new FragmentLibraryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPAYMENTDETAILS: {
                if ("layout/fragment_payment_details_0".equals(tag)) {
                    return new FragmentPaymentDetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_payment_details is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPAYMENTFAILED: {
                if ("layout/fragment_payment_failed_0".equals(tag)) {
                    return new FragmentPaymentFailedBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_payment_failed is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPOLL: {
                if ("layout/fragment_poll_0".equals(tag)) {
                    return new FragmentPollBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_poll is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPROMOCODES: {
                if ("layout/fragment_promo_codes_0".equals(tag)) {
                    return new FragmentPromoCodesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_promo_codes is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTQUIZSUMMARY: {
                if ("layout/fragment_quiz_summary_0".equals(tag)) {
                    return new FragmentQuizSummaryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_quiz_summary is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSTOREOLD: {
                if ("layout/fragment_store_old_0".equals(tag)) {
                    return new FragmentStoreOldBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_store_old is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTWEBINARSEARCH: {
                if ("layout/fragment_webinar_search_0".equals(tag)) {
                    return new FragmentWebinarSearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_webinar_search is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMBLOCKEDUSER: {
                if ("layout/item_blocked_user_0".equals(tag)) {
                    return new ItemBlockedUserBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_blocked_user is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFIELDDATE: {
                if ("layout/item_field_date_0".equals(tag)) {
                    return new ItemFieldDateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_field_date is invalid. Received: " + tag);
            }
            // item_field_input_layout (46) and item_field_input_layout_billing_details (47) bind
            // to different classes. Their tags differ only by the inserted _billing_details, and
            // equals treats them as unrelated strings.
            case  LAYOUT_ITEMFIELDINPUTLAYOUT: {
                if ("layout/item_field_input_layout_0".equals(tag)) {
                    return new ItemFieldInputLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_field_input_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFIELDINPUTLAYOUTBILLINGDETAILS: {
                if ("layout/item_field_input_layout_billing_details_0".equals(tag)) {
                    return new ItemFieldInputLayoutBillingDetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_field_input_layout_billing_details is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFIELDLISTPICKER: {
                if ("layout/item_field_list_picker_0".equals(tag)) {
                    return new ItemFieldListPickerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_field_list_picker is invalid. Received: " + tag);
            }
            // Like the input layout pair above, the list picker billing variant (49) has its own
            // tag and class, separate from item_field_list_picker (48).
            case  LAYOUT_ITEMFIELDLISTPICKERBILLINGDETAILS: {
                if ("layout/item_field_list_picker_billing_details_0".equals(tag)) {
                    return new ItemFieldListPickerBillingDetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_field_list_picker_billing_details is invalid. Received: " + tag);
            }
            // Number 50 is the last case this method can receive. The next layout,
            // item_field_radio_button, is 51 and sits in bindLayoutsGroupTwo. A case placed in the
            // wrong group method is never reached: its layout gets null back from getDataBinder
            // instead of an exception.
            case  LAYOUT_ITEMFIELDPHONENUMBER: {
                if ("layout/item_field_phone_number_0".equals(tag)) {
                    return new ItemFieldPhoneNumberBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_field_phone_number is invalid. Received: " + tag);
            }
        }
        // Reached only for a number that has no case in this switch. getDataBinder sends only 1 to
        // 50 here, and each of those has a case, so null from here means a constant in that range
        // lacks its case.
        return null;
    }

    /**
     * Follows the same pattern as bindLayoutsGroupOne, for local numbers 51 to 66 in sixteen
     * cases. The divisor 50 in getDataBinder decides which numbers arrive here, so changing it
     * means moving cases between the two methods.
     */
    private final ViewDataBinding bindLayoutsGroupTwo(DataBindingComponent bindingComponent,
            View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // Local 51 is the first number routed here. item_field_radio_button_billing_details at
            // 52 has a separate tag and class, matched exactly like the other billing variants.
            case  LAYOUT_ITEMFIELDRADIOBUTTON: {
                if ("layout/item_field_radio_button_0".equals(tag)) {
                    return new ItemFieldRadioButtonBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_field_radio_button is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFIELDRADIOBUTTONBILLINGDETAILS: {
                if ("layout/item_field_radio_button_billing_details_0".equals(tag)) {
                    return new ItemFieldRadioButtonBillingDetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_field_radio_button_billing_details is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFIELDRADIOGROUP: {
                if ("layout/item_field_radio_group_0".equals(tag)) {
                    return new ItemFieldRadioGroupBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_field_radio_group is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFIELDUPLOADIMAGE: {
                if ("layout/item_field_upload_image_0".equals(tag)) {
                    return new ItemFieldUploadImageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_field_upload_image is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMEMBERSHIPCHECKLIST: {
                if ("layout/item_membership_checklist_0".equals(tag)) {
                    return new ItemMembershipChecklistBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_membership_checklist is invalid. Received: " + tag);
            }
            case  LAYOUT_LANGUAGESELECTIONDIALOGFRAGMENT: {
                if ("layout/language_selection_dialog_fragment_0".equals(tag)) {
                    return new LanguageSelectionDialogFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for language_selection_dialog_fragment is invalid. Received: " + tag);
            }
            // The layout name itself starts with layout_, so its tag reads
            // "layout/layout_progress_light_0". getLayoutId strips only the first seven characters
            // and recovers "layout_progress_light", not "progress_light".
            case  LAYOUT_LAYOUTPROGRESSLIGHT: {
                if ("layout/layout_progress_light_0".equals(tag)) {
                    return new LayoutProgressLightBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_progress_light is invalid. Received: " + tag);
            }
            case  LAYOUT_QUESTIONVIEWDIALOGFRAGMENT: {
                if ("layout/question_view_dialog_fragment_0".equals(tag)) {
                    return new QuestionViewDialogFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for question_view_dialog_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_QUITQUIZDIALOGFRAGMENT: {
                if ("layout/quit_quiz_dialog_fragment_0".equals(tag)) {
                    return new QuitQuizDialogFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quit_quiz_dialog_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_QUIZSECTION: {
                if ("layout/quiz_section_0".equals(tag)) {
                    return new QuizSectionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for quiz_section is invalid. Received: " + tag);
            }
            case  LAYOUT_READERSETTINGLAYOUTNEW: {
                if ("layout/reader_setting_layout_new_0".equals(tag)) {
                    return new ReaderSettingLayoutNewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for reader_setting_layout_new is invalid. Received: " + tag);
            }
            case  LAYOUT_RECYCLERITEMPOLLANSWER: {
                if ("layout/recycler_item_poll_answer_0".equals(tag)) {
                    return new RecyclerItemPollAnswerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_poll_answer is invalid. Received: " + tag);
            }
            case  LAYOUT_RECYCLERITEMPOLLOPTION: {
                if ("layout/recycler_item_poll_option_0".equals(tag)) {
                    return new RecyclerItemPollOptionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_poll_option is invalid. Received: " + tag);
            }
            case  LAYOUT_RECYCLERLANGUAGEITEM: {
                if ("layout/recycler_language_item_0".equals(tag)) {
                    return new RecyclerLanguageItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for recycler_language_item is invalid. Received: " + tag);
            }
            case  LAYOUT_REPORTERRORDIALOGFRAGMENT: {
                if ("layout/report_error_dialog_fragment_0".equals(tag)) {
                    return new ReportErrorDialogFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for report_error_dialog_fragment is invalid. Received: " + tag);
            }
            // Local 66 is the highest number so far. A layout added after it would take 67, and
            // (67 - 1) / 50 = 1 still routes it here, as it does every number up to 100.
            case  LAYOUT_SECTIONINFODIALOGFRAGMENT: {
                if ("layout/section_info_dialog_fragment_0".equals(tag)) {
                    return new SectionInfoDialogFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for section_info_dialog_fragment is invalid. Received: " + tag);
            }
        }
        // Returns null for any number without a case here, such as one from 1 to 50. getDataBinder
        // never passes those to this method, because they give module 0.
        return null;
    }

    /**
     * Entry point for layouts whose root is several views. It returns null for a null or empty
     * array and for an unregistered layoutId. For a registered layoutId it requires views[0] to
     * carry a tag and throws RuntimeException otherwise, then still returns null, since no branch
     * here constructs a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // Checked before views[0] is read, so an empty array gives null rather than an
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; the tags of the remaining views are never
            // read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Same rule and message as the single-view getDataBinder, so a missing tag fails
                // the same way through either entry point.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path through this method that does not throw ends here with null.
        return null;
    }

    /**
     * The layout id for a root tag "layout/<name>_0" of a layout registered here, else 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // Both checks run before substring, so a foreign tag never reaches it. "layout/" is 7
        // characters and "_0" is 2, which gives the indices 7 and length - 2 below. Any tag
        // passing both checks is at least 9 characters long, so the begin index never exceeds the
        // end index.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // Example: "layout/fragment_poll_0" has length 22, so substring(7, 20) is
            // "fragment_poll". getField finds that public field on LayoutIds, and getInt(null)
            // reads its value, with null as the receiver for a static field. The tag therefore has
            // to spell the field name exactly, letter case included.
            int layoutId = LayoutIds.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // A field that exists in LayoutIds but was never put into layoutIds still gives 0.
            // This mapper therefore returns a nonzero id only for its own 66 layouts.
            return layoutIds.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * No layout here declares a variable, so the only BR id is 0, "_all".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Callers get null for every id other than 0, since this mapper holds no table of variable
        // names to consult.
        return localId == 0 ? "_all" : null;
    }
}
