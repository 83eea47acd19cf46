/*
 * Turns each layout resource of the app's own screens into its binding object for Android data
 * binding, across auth, settings, web, QR, transfers, payments, messenger and widget layouts. The
 * lookup runs in two steps: the static layoutIds table converts an R.layout id into a local
 * number, then getDataBinder confirms that the root view's tag reads "layout/<name>_0" for that
 * number. Only then does it construct the binding class, handing it the DataBindingComponent.
 * Seven layouts also accept several root views through the View[] overload, and their single-view
 * cases wrap the view in an array to reach the same constructor. getLayoutId and
 * convertBrIdToString answer 0 and null for every input.
 */
package kz.garroro.mobile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.databinding.AuthFingerprintDialogBindingImpl;
import kz.garroro.mobile.databinding.FaceCheckPermissionFragmentBindingImpl;
import kz.garroro.mobile.databinding.FaceCheckStartingPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthLoginCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthPasswordCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthPincodeFragmentBindingImpl;
import kz.garroro.mobile.databinding.WebNewPinCodeDialogBindingImpl;
import kz.garroro.mobile.databinding.WebChangePinStatusDialogBindingImpl;
import kz.garroro.mobile.databinding.SettingsPasswordCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.SettingsFragmentBindingImpl;
import kz.garroro.mobile.databinding.SettingsChangePasswordBindingImpl;
import kz.garroro.mobile.databinding.SettingsChangePhotoOptionsDialogBindingImpl;
import kz.garroro.mobile.databinding.WebpageFragmentBindingImpl;
import kz.garroro.mobile.databinding.NotificationOfferDialogBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessAccountFieldBindingImpl;
import kz.garroro.mobile.databinding.QrAmountViewBindingImpl;
import kz.garroro.mobile.databinding.QrBonusViewBindingImpl;
import kz.garroro.mobile.databinding.QrConfirmPaymentFragmentBindingImpl;
import kz.garroro.mobile.databinding.QrMerchantWidgetBindingImpl;
import kz.garroro.mobile.databinding.QrPayBumpErrorViewBindingImpl;
import kz.garroro.mobile.databinding.QrPayCancelFragmentBindingImpl;
import kz.garroro.mobile.databinding.QrPayUpdateAvailableBindingImpl;
import kz.garroro.mobile.databinding.QrRemoteBillDetailsViewBindingImpl;
import kz.garroro.mobile.databinding.QrRemoteBillDialogBindingImpl;
import kz.garroro.mobile.databinding.QrScanOffersBottomPanelBindingImpl;
import kz.garroro.mobile.databinding.QrThankYouPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.QrAccountDialogWidgetBindingImpl;
import kz.garroro.mobile.databinding.QrConfirmAccountExpandedDefaultItemBindingImpl;
import kz.garroro.mobile.databinding.QrConfirmAccountExpandedItemBindingImpl;
import kz.garroro.mobile.databinding.QrConfirmDefaultAccountWidgetBindingImpl;
import kz.garroro.mobile.databinding.QrConfirmAccountWidgetBindingImpl;
import kz.garroro.mobile.databinding.QrScanOfferWidgetItemBindingImpl;
import kz.garroro.mobile.databinding.TransferSubscriptionPopupDialogBindingImpl;
import kz.garroro.mobile.databinding.TransfersAmountWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersBillDialogBindingImpl;
import kz.garroro.mobile.databinding.TransfersBillDialogDetailsItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersBumpErrorViewBindingImpl;
import kz.garroro.mobile.databinding.TransfersCommonBankAccountWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersConfirmPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersContactTargetWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersCurrencySwitcherWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersDomesticCardAccountWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersFeeCalculationDetailsFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersHistoryCalendarViewActivityBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainCommonListErrorItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainCommonListLoadingItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainHistoryFilterBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainHistoryFilterFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainHistoryItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainSubscriptionListHeaderBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainSubscriptionListLoadingItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainSubscriptionMenuDialogBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainTabFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersMultiCurrencyAmountViewBindingImpl;
import kz.garroro.mobile.databinding.TransfersMultiCurrencyExchangeViewBindingImpl;
import kz.garroro.mobile.databinding.TransfersOwnProductAccountWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersProcessBankAccountErrorBindingImpl;
import kz.garroro.mobile.databinding.TransfersProcessMessageWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersSubscriptionItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersSubscriptionRenameFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersThankYouPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.TransfersUpdateAppViewBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorSourceSavedCardWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorTargetDomesticCardWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorTargetInternationalCardWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersVectorWidgetBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainItemBindingImpl;
import kz.garroro.mobile.databinding.TransfersMainManifestListErrorItemBindingImpl;
import kz.garroro.mobile.databinding.SessionEndNoticeDialogBindingImpl;
import kz.garroro.mobile.databinding.AuthSetPasswordFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthPersonalCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthKidCardCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsGlobalSearchEmptyItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsGlobalSearchFailedItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsGlobalSearchHistoryBindingImpl;
import kz.garroro.mobile.databinding.PaymentsGlobalSearchHistoryItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsGlobalSearchSectionChildItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsGlobalSearchSectionItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsGlobalSearchUpdateAppBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainCommonListErrorItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainCommonListLoadingItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryBillDetailsViewBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryBillDialogBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryTabWithDotBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesAuthItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesCategoryItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesDividerItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionMenuDialogBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesServiceItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsGlobalSearchBumpErrorBindingImpl;
import kz.garroro.mobile.databinding.StaticRowBinding;
import kz.garroro.mobile.databinding.PaymentsMainHistoryFilterBindingImpl;
import kz.garroro.mobile.databinding.CommonRegionListItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesSearchItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesSearchFailedItemBindingImpl;
import kz.garroro.mobile.databinding.ServiceListFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessBillDetailsFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessBillCalculationsFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsThankYouPageFragmentBindingImpl;

/**
 * Mapper of the app module's own layouts (kz.garroro.mobile.databinding); a layout id not in
 * layoutIds gives 0 and no binding. It chains the module mappers that are in the build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id and valued by a local case number. The numbers come in blocks (1–51,
     * 67–88, 101–134 with gaps, 180, 221–224, 261–262, 700–733, 4301–4304). No layout uses 0,
     * because SparseIntArray.get returns 0 for a missing key and both getDataBinder methods treat
     * 0 as unknown.
     */
    public static final SparseIntArray layoutIds;

    static {
        // 128 is only a starting capacity. 149 entries are put below, and SparseIntArray grows to
        // hold them.
        SparseIntArray sparseIntArray = new SparseIntArray(128);
        // Local numbers 1 to 14 cover the sign-in, PIN, settings, web page, notification and
        // face-check layouts. Every number put in this table needs a matching case in the
        // single-view switch, or a tagged view of that layout would give null.
        sparseIntArray.put(R.layout.auth_login_check_fragment, 1);
        sparseIntArray.put(R.layout.auth_password_check_fragment, 2);
        sparseIntArray.put(R.layout.auth_pincode_fragment, 3);
        sparseIntArray.put(R.layout.auth_fingerprint_dialog, 4);
        sparseIntArray.put(R.layout.web_new_pin_code_dialog, 5);
        sparseIntArray.put(R.layout.web_change_pin_status_dialog, 6);
        sparseIntArray.put(R.layout.settings_password_check_fragment, 7);
        sparseIntArray.put(R.layout.settings_fragment, 8);
        sparseIntArray.put(R.layout.settings_change_password, 9);
        sparseIntArray.put(R.layout.settings_change_photo_options_dialog, 10);
        sparseIntArray.put(R.layout.webpage_fragment, 11);
        sparseIntArray.put(R.layout.notification_offer_dialog, 12);
        sparseIntArray.put(R.layout.face_check_permission_fragment, 13);
        sparseIntArray.put(R.layout.face_check_starting_page_fragment, 14);
        // The QR block takes 67 to 83 and is put before the transfers block even though its
        // numbers are higher. Put order is irrelevant; what matters is that each R.layout id
        // appears once, since a second put for the same key would replace the first number.
        sparseIntArray.put(R.layout.qr_amount_view, 67);
        sparseIntArray.put(R.layout.qr_bonus_view, 68);
        sparseIntArray.put(R.layout.qr_confirm_payment_fragment, 69);
        sparseIntArray.put(R.layout.qr_merchant_widget, 70);
        sparseIntArray.put(R.layout.qr_pay_bump_error_view, 71);
        sparseIntArray.put(R.layout.qr_pay_cancel_fragment, 72);
        sparseIntArray.put(R.layout.qr_pay_update_available, 73);
        sparseIntArray.put(R.layout.qr_remote_bill_details_view, 74);
        sparseIntArray.put(R.layout.qr_remote_bill_dialog, 75);
        sparseIntArray.put(R.layout.qr_scan_offers_bottom_panel, 76);
        sparseIntArray.put(R.layout.qr_thank_you_page_fragment, 77);
        sparseIntArray.put(R.layout.qr_account_dialog_widget, 78);
        sparseIntArray.put(R.layout.qr_confirm_account_expanded_default_item, 79);
        sparseIntArray.put(R.layout.qr_confirm_account_expanded_item, 80);
        sparseIntArray.put(R.layout.qr_confirm_default_account_widget, 81);
        sparseIntArray.put(R.layout.qr_confirm_account_widget, 82);
        sparseIntArray.put(R.layout.qr_scan_offer_widget_item, 83);
        // Transfers layouts take 15 to 51, filling the range between the first block and the QR
        // block.
        sparseIntArray.put(R.layout.transfer_subscription_popup_dialog, 15);
        sparseIntArray.put(R.layout.transfers_amount_widget, 16);
        sparseIntArray.put(R.layout.transfers_bill_dialog, 17);
        sparseIntArray.put(R.layout.transfers_bill_dialog_details_item, 18);
        sparseIntArray.put(R.layout.transfers_bump_error_view, 19);
        sparseIntArray.put(R.layout.transfers_common_bank_account_widget, 20);
        sparseIntArray.put(R.layout.transfers_confirm_page_fragment, 21);
        sparseIntArray.put(R.layout.transfers_contact_target_widget, 22);
        sparseIntArray.put(R.layout.transfers_currency_switcher_widget, 23);
        sparseIntArray.put(R.layout.transfers_domestic_card_account_widget, 24);
        sparseIntArray.put(R.layout.transfers_fee_calculation_details_fragment, 25);
        sparseIntArray.put(R.layout.transfers_history_calendar_view_activity, 26);
        sparseIntArray.put(R.layout.transfers_main_common_list_error_item, 27);
        sparseIntArray.put(R.layout.transfers_main_common_list_loading_item, 28);
        sparseIntArray.put(R.layout.transfers_main_history_filter, 29);
        sparseIntArray.put(R.layout.transfers_main_history_filter_fragment, 30);
        sparseIntArray.put(R.layout.transfers_main_history_item, 31);
        sparseIntArray.put(R.layout.transfers_main_subscription_list_header, 32);
        sparseIntArray.put(R.layout.transfers_main_subscription_list_loading_item, 33);
        sparseIntArray.put(R.layout.transfers_main_subscription_menu_dialog, 34);
        sparseIntArray.put(R.layout.transfers_main_tab_fragment, 35);
        sparseIntArray.put(R.layout.transfers_multi_currency_amount_view, 36);
        sparseIntArray.put(R.layout.transfers_multi_currency_exchange_view, 37);
        sparseIntArray.put(R.layout.transfers_own_product_account_widget, 38);
        sparseIntArray.put(R.layout.transfers_process_bank_account_error, 39);
        sparseIntArray.put(R.layout.transfers_process_message_widget, 40);
        sparseIntArray.put(R.layout.transfers_subscription_item, 41);
        sparseIntArray.put(R.layout.transfers_subscription_rename_fragment, 42);
        sparseIntArray.put(R.layout.transfers_thank_you_page_fragment, 43);
        sparseIntArray.put(R.layout.transfers_update_app_view, 44);
        sparseIntArray.put(R.layout.transfers_vector_source_saved_card_widget, 45);
        sparseIntArray.put(R.layout.transfers_vector_target_domestic_card_widget, 46);
        sparseIntArray.put(R.layout.transfers_vector_target_international_card_widget, 47);
        sparseIntArray.put(R.layout.transfers_vector_widget, 48);
        sparseIntArray.put(R.layout.transfers_main_item, 49);
        sparseIntArray.put(R.layout.transfers_main_manifest_list_error_item, 50);
        sparseIntArray.put(R.layout.transfers_main_subscription_list_error_item, 51);
        // 84 to 88 continue numbering after the QR block's 83.
        sparseIntArray.put(R.layout.payments_process_account_field, 84);
        sparseIntArray.put(R.layout.session_end_notice_dialog, 85);
        sparseIntArray.put(R.layout.auth_set_password_fragment, 86);
        sparseIntArray.put(R.layout.auth_personal_check_fragment, 87);
        sparseIntArray.put(R.layout.auth_kid_card_check_fragment, 88);
        // payments main screens and search (ids from 101 so parallel parts do not collide)
        sparseIntArray.put(R.layout.payments_global_search_empty_item, 101);
        sparseIntArray.put(R.layout.payments_global_search_failed_item, 102);
        sparseIntArray.put(R.layout.payments_global_search_history, 103);
        sparseIntArray.put(R.layout.payments_global_search_history_item, 104);
        sparseIntArray.put(R.layout.payments_global_search_section_child_item, 105);
        sparseIntArray.put(R.layout.payments_global_search_section_item, 106);
        sparseIntArray.put(R.layout.payments_global_search_update_app, 107);
        sparseIntArray.put(R.layout.payments_main_common_list_error_item, 108);
        sparseIntArray.put(R.layout.payments_main_common_list_loading_item, 109);
        sparseIntArray.put(R.layout.payments_main_history_bill_details_view, 110);
        sparseIntArray.put(R.layout.payments_main_history_bill_dialog, 111);
        // 113 follows 111. No layout is given 112, 115 or 119, so those numbers have no case in
        // either switch.
        sparseIntArray.put(R.layout.payments_main_history_item, 113);
        sparseIntArray.put(R.layout.payments_main_history_tab_with_dot, 114);
        sparseIntArray.put(R.layout.payments_main_services_auth_item, 116);
        sparseIntArray.put(R.layout.payments_main_services_category_item, 117);
        sparseIntArray.put(R.layout.payments_main_services_divider_item, 118);
        sparseIntArray.put(R.layout.payments_main_subscription_menu_dialog, 120);
        sparseIntArray.put(R.layout.payments_main_services_service_item, 121);
        sparseIntArray.put(R.layout.payments_global_search_bump_error, 122);
        // 123 and 124 are separate layouts that the switch binds with one class, StaticRowBinding.
        sparseIntArray.put(R.layout.payments_main_services_search_loading_item, 123);
        sparseIntArray.put(R.layout.payments_main_services_search_info_item, 124);
        sparseIntArray.put(R.layout.payments_main_history_filter, 125);
        sparseIntArray.put(R.layout.common_region_list_item, 126);
        sparseIntArray.put(R.layout.payments_main_services_search_item, 127);
        sparseIntArray.put(R.layout.payments_main_services_search_failed_item, 128);
        sparseIntArray.put(R.layout.service_list_fragment, 129);
        sparseIntArray.put(R.layout.payments_process_page_fragment, 130);
        sparseIntArray.put(R.layout.payments_process_bill_details_fragment, 131);
        sparseIntArray.put(R.layout.payments_process_bill_calculations_fragment, 132);
        sparseIntArray.put(R.layout.payments_thank_you_page_fragment, 133);
        // 134 and 180 are numbered apart from their transfers and payments neighbours; their
        // binding classes are written with the full package in the switch rather than imported.
        sparseIntArray.put(R.layout.transfers_vector_default_account_widget, 134);
        sparseIntArray.put(R.layout.payments_main_subscription_item, 180);
        // the payment's account select dialog (issue 9)
        sparseIntArray.put(R.layout.common_process_loader, 221);
        sparseIntArray.put(R.layout.payments_process_account_error, 222);
        sparseIntArray.put(R.layout.payments_process_account_select_item, 223);
        sparseIntArray.put(R.layout.payments_process_new_external_card_fragment, 224);
        // the parking-zone row of a payment's location field and the public services row (issue 12)
        sparseIntArray.put(R.layout.widget_location_field_spinner_parking_zone_item, 261);
        sparseIntArray.put(R.layout.publicservices_service_item, 262);
        // kz parts brought in by h7 (ids from 700)
        sparseIntArray.put(R.layout.messenger_part_product_view, 700);
        sparseIntArray.put(R.layout.messenger_part_origin_message, 701);
        // barcode_scan_fragment at 702 and barcode_scan at 4301 are distinct layouts, each with
        // its own tag and binding class.
        sparseIntArray.put(R.layout.barcode_scan_fragment, 702);
        sparseIntArray.put(R.layout.carousel_products_item, 703);
        sparseIntArray.put(R.layout.carousel_promo_item, 704);
        sparseIntArray.put(R.layout.payments_process_authorize_page_fragment, 705);
        sparseIntArray.put(R.layout.qr_accounts_error_view, 706);
        sparseIntArray.put(R.layout.qr_authorize_fragment, 707);
        sparseIntArray.put(R.layout.qr_default_account_widget, 708);
        sparseIntArray.put(R.layout.qr_scan_fragment, 709);
        // 710, 711 and 726 are the widget_ticket_select layouts; their binding classes carry the
        // WidgetFenveTo names.
        sparseIntArray.put(R.layout.widget_ticket_select, 710);
        sparseIntArray.put(R.layout.widget_ticket_select_list_dialog, 711);
        sparseIntArray.put(R.layout.widget_select, 712);
        sparseIntArray.put(R.layout.layout_messenger_header, 713);
        sparseIntArray.put(R.layout.messenger_message_transfer_reply_error_view, 714);
        sparseIntArray.put(R.layout.payments_detailed_info_item, 715);
        sparseIntArray.put(R.layout.payments_detailed_info_layout, 716);
        sparseIntArray.put(R.layout.payments_process_error_view_fragment, 717);
        sparseIntArray.put(R.layout.widget_common_debt, 718);
        sparseIntArray.put(R.layout.payments_process_option_details_fragment, 719);
        sparseIntArray.put(R.layout.payment_select_list_fragment, 720);
        sparseIntArray.put(R.layout.payment_matrix_code_fragment, 721);
        sparseIntArray.put(R.layout.payment_select_list_item, 722);
        sparseIntArray.put(R.layout.payment_select_list_alternative_item, 723);
        sparseIntArray.put(R.layout.widget_select_divider, 724);
        sparseIntArray.put(R.layout.widget_select_search_failed, 725);
        sparseIntArray.put(R.layout.widget_ticket_select_item, 726);
        sparseIntArray.put(R.layout.payments_process_selectable_value_view, 727);
        sparseIntArray.put(R.layout.payment_barcode_item_widget, 728);
        sparseIntArray.put(R.layout.payment_barcode_loading_widget, 729);
        sparseIntArray.put(R.layout.payment_qrcode_item_widget, 730);
        sparseIntArray.put(R.layout.publicservices_bump_error_fragment, 731);
        sparseIntArray.put(R.layout.publicservices_update_app_view, 732);
        sparseIntArray.put(R.layout.messenger_groups_list_item, 733);
        // round 43 y1: barcode scan screen, payments history tab badge
        sparseIntArray.put(R.layout.barcode_scan, 4301);
        sparseIntArray.put(R.layout.payment_tab_bump_text, 4302);
        sparseIntArray.put(R.layout.mobile_entrance_app_layout_pin_code, 4303);
        sparseIntArray.put(R.layout.sms_dialog_base, 4304);
        // The field is set only after every put. Java class initialization completes before any
        // other code can read a static field of this class, so no caller sees a half-filled table.
        layoutIds = sparseIntArray;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Every feature module's mapper must be added here as it comes into the build, or its
        // layouts will never be resolved.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(25);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View view, final int layoutId) {
        // Step one of the lookup. Example: R.layout.transfers_main_item gives 49, so case 49 runs.
        // With the tag "layout/transfers_main_item_0" it returns a TransfersMainItemBindingImpl;
        // any other non-null tag throws. An id not in the table gives 0, and the view is never
        // touched.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read before the switch. For any known layout a missing tag fails with
            // RuntimeException, and only a non-null tag reaches the per-layout comparison.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Cases follow the put order of the static block, not numeric order; a switch matches
            // by value, so position has no effect. Each comparison is
            // "layout/<name>_0".equals(tag), which returns false for a tag that is not a String,
            // so such a tag also ends in the IllegalArgumentException showing its text.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/auth_login_check_fragment_0".equals(tag)) {
                        // Every constructor in this switch takes the DataBindingComponent first;
                        // the mapper passes on whatever the caller gave, null included.
                        return new AuthLoginCheckFragmentBindingImpl(component, view);
                    }
                    // The message names the layout and the tag actually found. Example: a view
                    // tagged "layout/auth_pincode_fragment_0" passed with the login-check layout
                    // id fails here, and that tag appears in the text.
                    throw new IllegalArgumentException("The tag for auth_login_check_fragment is invalid. Received: " + tag);
                case 2:
                    if ("layout/auth_password_check_fragment_0".equals(tag)) {
                        return new AuthPasswordCheckFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_password_check_fragment is invalid. Received: " + tag);
                case 3:
                    if ("layout/auth_pincode_fragment_0".equals(tag)) {
                        return new AuthPincodeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_pincode_fragment is invalid. Received: " + tag);
                case 4:
                    if ("layout/auth_fingerprint_dialog_0".equals(tag)) {
                        return new AuthFingerprintDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_fingerprint_dialog is invalid. Received: " + tag);
                case 5:
                    if ("layout/web_new_pin_code_dialog_0".equals(tag)) {
                        return new WebNewPinCodeDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for web_new_pin_code_dialog is invalid. Received: " + tag);
                case 6:
                    if ("layout/web_change_pin_status_dialog_0".equals(tag)) {
                        return new WebChangePinStatusDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for web_change_pin_status_dialog is invalid. Received: " + tag);
                // Cases 7 to 10 are the settings layouts. settings_password_check_fragment at 7 is
                // a separate layout from auth_password_check_fragment at 2, with its own tag and
                // class.
                case 7:
                    if ("layout/settings_password_check_fragment_0".equals(tag)) {
                        return new SettingsPasswordCheckFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_password_check_fragment is invalid. Received: " + tag);
                case 8:
                    if ("layout/settings_fragment_0".equals(tag)) {
                        return new SettingsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
                case 9:
                    if ("layout/settings_change_password_0".equals(tag)) {
                        return new SettingsChangePasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_change_password is invalid. Received: " + tag);
                case 10:
                    if ("layout/settings_change_photo_options_dialog_0".equals(tag)) {
                        return new SettingsChangePhotoOptionsDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_change_photo_options_dialog is invalid. Received: " + tag);
                case 11:
                    if ("layout/webpage_fragment_0".equals(tag)) {
                        return new WebpageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for webpage_fragment is invalid. Received: " + tag);
                case 12:
                    if ("layout/notification_offer_dialog_0".equals(tag)) {
                        return new NotificationOfferDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notification_offer_dialog is invalid. Received: " + tag);
                // 13 and 14 are the face-check layouts, the last single-view cases before the QR
                // block.
                case 13:
                    if ("layout/face_check_permission_fragment_0".equals(tag)) {
                        return new FaceCheckPermissionFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for face_check_permission_fragment is invalid. Received: " + tag);
                case 14:
                    if ("layout/face_check_starting_page_fragment_0".equals(tag)) {
                        return new FaceCheckStartingPageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for face_check_starting_page_fragment is invalid. Received: " + tag);
                // The first of seven layouts whose binding is built from a View array. The single
                // root is wrapped as a one-element array, so this path and the View[] overload,
                // which also handles 67, share one constructor.
                case 67:
                    if ("layout/qr_amount_view_0".equals(tag)) {
                        return new QrAmountViewBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for qr_amount_view is invalid. Received: " + tag);
                case 68:
                    if ("layout/qr_bonus_view_0".equals(tag)) {
                        return new QrBonusViewBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for qr_bonus_view is invalid. Received: " + tag);
                // Unlike its neighbours 67, 68 and 70, this layout binds from a single view. The
                // View[] overload has no case 69 and returns null for it.
                case 69:
                    if ("layout/qr_confirm_payment_fragment_0".equals(tag)) {
                        return new QrConfirmPaymentFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_confirm_payment_fragment is invalid. Received: " + tag);
                // Wrapped in a one-element array like 67 and 68; the multi-root overload handles
                // 70 with the caller's full array.
                case 70:
                    if ("layout/qr_merchant_widget_0".equals(tag)) {
                        return new QrMerchantWidgetBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for qr_merchant_widget is invalid. Received: " + tag);
                case 71:
                    if ("layout/qr_pay_bump_error_view_0".equals(tag)) {
                        return new QrPayBumpErrorViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_pay_bump_error_view is invalid. Received: " + tag);
                case 72:
                    if ("layout/qr_pay_cancel_fragment_0".equals(tag)) {
                        return new QrPayCancelFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_pay_cancel_fragment is invalid. Received: " + tag);
                case 73:
                    if ("layout/qr_pay_update_available_0".equals(tag)) {
                        return new QrPayUpdateAvailableBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_pay_update_available is invalid. Received: " + tag);
                case 74:
                    if ("layout/qr_remote_bill_details_view_0".equals(tag)) {
                        return new QrRemoteBillDetailsViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_remote_bill_details_view is invalid. Received: " + tag);
                case 75:
                    if ("layout/qr_remote_bill_dialog_0".equals(tag)) {
                        return new QrRemoteBillDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_remote_bill_dialog is invalid. Received: " + tag);
                // The last QR layout with an array constructor; the QR cases from 77 on take one
                // view.
                case 76:
                    if ("layout/qr_scan_offers_bottom_panel_0".equals(tag)) {
                        return new QrScanOffersBottomPanelBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for qr_scan_offers_bottom_panel is invalid. Received: " + tag);
                case 77:
                    if ("layout/qr_thank_you_page_fragment_0".equals(tag)) {
                        return new QrThankYouPageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_thank_you_page_fragment is invalid. Received: " + tag);
                // 78 to 83 bind from a single view only, so a multi-root request for any of them
                // returns null.
                case 78:
                    if ("layout/qr_account_dialog_widget_0".equals(tag)) {
                        return new QrAccountDialogWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_account_dialog_widget is invalid. Received: " + tag);
                case 79:
                    if ("layout/qr_confirm_account_expanded_default_item_0".equals(tag)) {
                        return new QrConfirmAccountExpandedDefaultItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_confirm_account_expanded_default_item is invalid. Received: " + tag);
                case 80:
                    if ("layout/qr_confirm_account_expanded_item_0".equals(tag)) {
                        return new QrConfirmAccountExpandedItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_confirm_account_expanded_item is invalid. Received: " + tag);
                case 81:
                    if ("layout/qr_confirm_default_account_widget_0".equals(tag)) {
                        return new QrConfirmDefaultAccountWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_confirm_default_account_widget is invalid. Received: " + tag);
                case 82:
                    if ("layout/qr_confirm_account_widget_0".equals(tag)) {
                        return new QrConfirmAccountWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_confirm_account_widget is invalid. Received: " + tag);
                case 83:
                    if ("layout/qr_scan_offer_widget_item_0".equals(tag)) {
                        return new QrScanOfferWidgetItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_scan_offer_widget_item is invalid. Received: " + tag);
                // Cases 15 to 51 all bind from a single view; none of them appears in the View[]
                // overload.
                case 15:
                    if ("layout/transfer_subscription_popup_dialog_0".equals(tag)) {
                        return new TransferSubscriptionPopupDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfer_subscription_popup_dialog is invalid. Received: " + tag);
                case 16:
                    if ("layout/transfers_amount_widget_0".equals(tag)) {
                        return new TransfersAmountWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_amount_widget is invalid. Received: " + tag);
                case 17:
                    if ("layout/transfers_bill_dialog_0".equals(tag)) {
                        return new TransfersBillDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_bill_dialog is invalid. Received: " + tag);
                case 18:
                    if ("layout/transfers_bill_dialog_details_item_0".equals(tag)) {
                        return new TransfersBillDialogDetailsItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_bill_dialog_details_item is invalid. Received: " + tag);
                case 19:
                    if ("layout/transfers_bump_error_view_0".equals(tag)) {
                        return new TransfersBumpErrorViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_bump_error_view is invalid. Received: " + tag);
                case 20:
                    if ("layout/transfers_common_bank_account_widget_0".equals(tag)) {
                        return new TransfersCommonBankAccountWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_common_bank_account_widget is invalid. Received: " + tag);
                case 21:
                    if ("layout/transfers_confirm_page_fragment_0".equals(tag)) {
                        return new TransfersConfirmPageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_confirm_page_fragment is invalid. Received: " + tag);
                case 22:
                    if ("layout/transfers_contact_target_widget_0".equals(tag)) {
                        return new TransfersContactTargetWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_contact_target_widget is invalid. Received: " + tag);
                case 23:
                    if ("layout/transfers_currency_switcher_widget_0".equals(tag)) {
                        return new TransfersCurrencySwitcherWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_currency_switcher_widget is invalid. Received: " + tag);
                case 24:
                    if ("layout/transfers_domestic_card_account_widget_0".equals(tag)) {
                        return new TransfersDomesticCardAccountWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_domestic_card_account_widget is invalid. Received: " + tag);
                case 25:
                    if ("layout/transfers_fee_calculation_details_fragment_0".equals(tag)) {
                        return new TransfersFeeCalculationDetailsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_fee_calculation_details_fragment is invalid. Received: " + tag);
                case 26:
                    if ("layout/transfers_history_calendar_view_activity_0".equals(tag)) {
                        return new TransfersHistoryCalendarViewActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_history_calendar_view_activity is invalid. Received: " + tag);
                case 27:
                    if ("layout/transfers_main_common_list_error_item_0".equals(tag)) {
                        return new TransfersMainCommonListErrorItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_common_list_error_item is invalid. Received: " + tag);
                case 28:
                    if ("layout/transfers_main_common_list_loading_item_0".equals(tag)) {
                        return new TransfersMainCommonListLoadingItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_common_list_loading_item is invalid. Received: " + tag);
                case 29:
                    if ("layout/transfers_main_history_filter_0".equals(tag)) {
                        return new TransfersMainHistoryFilterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_history_filter is invalid. Received: " + tag);
                case 30:
                    if ("layout/transfers_main_history_filter_fragment_0".equals(tag)) {
                        return new TransfersMainHistoryFilterFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_history_filter_fragment is invalid. Received: " + tag);
                case 31:
                    if ("layout/transfers_main_history_item_0".equals(tag)) {
                        return new TransfersMainHistoryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_history_item is invalid. Received: " + tag);
                case 32:
                    if ("layout/transfers_main_subscription_list_header_0".equals(tag)) {
                        return new TransfersMainSubscriptionListHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_subscription_list_header is invalid. Received: " + tag);
                case 33:
                    if ("layout/transfers_main_subscription_list_loading_item_0".equals(tag)) {
                        return new TransfersMainSubscriptionListLoadingItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_subscription_list_loading_item is invalid. Received: " + tag);
                case 34:
                    if ("layout/transfers_main_subscription_menu_dialog_0".equals(tag)) {
                        return new TransfersMainSubscriptionMenuDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_subscription_menu_dialog is invalid. Received: " + tag);
                case 35:
                    if ("layout/transfers_main_tab_fragment_0".equals(tag)) {
                        return new TransfersMainTabFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_tab_fragment is invalid. Received: " + tag);
                case 36:
                    if ("layout/transfers_multi_currency_amount_view_0".equals(tag)) {
                        return new TransfersMultiCurrencyAmountViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_multi_currency_amount_view is invalid. Received: " + tag);
                case 37:
                    if ("layout/transfers_multi_currency_exchange_view_0".equals(tag)) {
                        return new TransfersMultiCurrencyExchangeViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_multi_currency_exchange_view is invalid. Received: " + tag);
                case 38:
                    if ("layout/transfers_own_product_account_widget_0".equals(tag)) {
                        return new TransfersOwnProductAccountWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_own_product_account_widget is invalid. Received: " + tag);
                case 39:
                    if ("layout/transfers_process_bank_account_error_0".equals(tag)) {
                        return new TransfersProcessBankAccountErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_process_bank_account_error is invalid. Received: " + tag);
                case 40:
                    if ("layout/transfers_process_message_widget_0".equals(tag)) {
                        return new TransfersProcessMessageWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_process_message_widget is invalid. Received: " + tag);
                case 41:
                    if ("layout/transfers_subscription_item_0".equals(tag)) {
                        return new TransfersSubscriptionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_subscription_item is invalid. Received: " + tag);
                case 42:
                    if ("layout/transfers_subscription_rename_fragment_0".equals(tag)) {
                        return new TransfersSubscriptionRenameFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_subscription_rename_fragment is invalid. Received: " + tag);
                case 43:
                    if ("layout/transfers_thank_you_page_fragment_0".equals(tag)) {
                        return new TransfersThankYouPageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_thank_you_page_fragment is invalid. Received: " + tag);
                case 44:
                    if ("layout/transfers_update_app_view_0".equals(tag)) {
                        return new TransfersUpdateAppViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_update_app_view is invalid. Received: " + tag);
                // 45 to 48 are transfers vector widgets; the default-account vector widget was
                // numbered 134 and so sits apart in the switch.
                case 45:
                    if ("layout/transfers_vector_source_saved_card_widget_0".equals(tag)) {
                        return new TransfersVectorSourceSavedCardWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_vector_source_saved_card_widget is invalid. Received: " + tag);
                case 46:
                    if ("layout/transfers_vector_target_domestic_card_widget_0".equals(tag)) {
                        return new TransfersVectorTargetDomesticCardWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_vector_target_domestic_card_widget is invalid. Received: " + tag);
                case 47:
                    if ("layout/transfers_vector_target_international_card_widget_0".equals(tag)) {
                        return new TransfersVectorTargetInternationalCardWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_vector_target_international_card_widget is invalid. Received: " + tag);
                case 48:
                    if ("layout/transfers_vector_widget_0".equals(tag)) {
                        return new TransfersVectorWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_vector_widget is invalid. Received: " + tag);
                case 49:
                    if ("layout/transfers_main_item_0".equals(tag)) {
                        return new TransfersMainItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_item is invalid. Received: " + tag);
                case 50:
                    if ("layout/transfers_main_manifest_list_error_item_0".equals(tag)) {
                        return new TransfersMainManifestListErrorItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_manifest_list_error_item is invalid. Received: " + tag);
                case 51:
                    if ("layout/transfers_main_subscription_list_error_item_0".equals(tag)) {
                        return new TransfersMainCommonListErrorItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_main_subscription_list_error_item is invalid. Received: " + tag);
                // 84 comes after 51 here because it was put after the transfers block. It is the
                // only payments layout numbered below 101.
                case 84:
                    if ("layout/payments_process_account_field_0".equals(tag)) {
                        return new PaymentsProcessAccountFieldBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_account_field is invalid. Received: " + tag);
                case 85:
                    if ("layout/session_end_notice_dialog_0".equals(tag)) {
                        return new SessionEndNoticeDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for session_end_notice_dialog is invalid. Received: " + tag);
                // 86 to 88 are three more auth layouts, each bound from one view like cases 1 to
                // 3.
                case 86:
                    if ("layout/auth_set_password_fragment_0".equals(tag)) {
                        return new AuthSetPasswordFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_set_password_fragment is invalid. Received: " + tag);
                case 87:
                    if ("layout/auth_personal_check_fragment_0".equals(tag)) {
                        return new AuthPersonalCheckFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_personal_check_fragment is invalid. Received: " + tag);
                case 88:
                    if ("layout/auth_kid_card_check_fragment_0".equals(tag)) {
                        return new AuthKidCardCheckFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for auth_kid_card_check_fragment is invalid. Received: " + tag);
                // Payments and search layouts start at 101. Their binding classes are imported,
                // unlike those from 134 onward, which are written with their full package.
                case 101:
                    if ("layout/payments_global_search_empty_item_0".equals(tag)) {
                        return new PaymentsGlobalSearchEmptyItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_global_search_empty_item is invalid. Received: " + tag);
                case 102:
                    if ("layout/payments_global_search_failed_item_0".equals(tag)) {
                        return new PaymentsGlobalSearchFailedItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_global_search_failed_item is invalid. Received: " + tag);
                case 103:
                    if ("layout/payments_global_search_history_0".equals(tag)) {
                        return new PaymentsGlobalSearchHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_global_search_history is invalid. Received: " + tag);
                case 104:
                    if ("layout/payments_global_search_history_item_0".equals(tag)) {
                        return new PaymentsGlobalSearchHistoryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_global_search_history_item is invalid. Received: " + tag);
                case 105:
                    if ("layout/payments_global_search_section_child_item_0".equals(tag)) {
                        return new PaymentsGlobalSearchSectionChildItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_global_search_section_child_item is invalid. Received: " + tag);
                case 106:
                    if ("layout/payments_global_search_section_item_0".equals(tag)) {
                        return new PaymentsGlobalSearchSectionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_global_search_section_item is invalid. Received: " + tag);
                case 107:
                    if ("layout/payments_global_search_update_app_0".equals(tag)) {
                        return new PaymentsGlobalSearchUpdateAppBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_global_search_update_app is invalid. Received: " + tag);
                case 108:
                    if ("layout/payments_main_common_list_error_item_0".equals(tag)) {
                        return new PaymentsMainCommonListErrorItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_common_list_error_item is invalid. Received: " + tag);
                case 109:
                    if ("layout/payments_main_common_list_loading_item_0".equals(tag)) {
                        return new PaymentsMainCommonListLoadingItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_common_list_loading_item is invalid. Received: " + tag);
                case 110:
                    if ("layout/payments_main_history_bill_details_view_0".equals(tag)) {
                        return new PaymentsMainHistoryBillDetailsViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_history_bill_details_view is invalid. Received: " + tag);
                case 111:
                    if ("layout/payments_main_history_bill_dialog_0".equals(tag)) {
                        return new PaymentsMainHistoryBillDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_history_bill_dialog is invalid. Received: " + tag);
                // 113 follows 111 directly: with no layout at 112 there is no case for it.
                case 113:
                    if ("layout/payments_main_history_item_0".equals(tag)) {
                        return new PaymentsMainHistoryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_history_item is invalid. Received: " + tag);
                case 114:
                    if ("layout/payments_main_history_tab_with_dot_0".equals(tag)) {
                        return new PaymentsMainHistoryTabWithDotBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_history_tab_with_dot is invalid. Received: " + tag);
                case 116:
                    if ("layout/payments_main_services_auth_item_0".equals(tag)) {
                        return new PaymentsMainServicesAuthItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_services_auth_item is invalid. Received: " + tag);
                case 117:
                    if ("layout/payments_main_services_category_item_0".equals(tag)) {
                        return new PaymentsMainServicesCategoryItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_services_category_item is invalid. Received: " + tag);
                case 118:
                    if ("layout/payments_main_services_divider_item_0".equals(tag)) {
                        return new PaymentsMainServicesDividerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_services_divider_item is invalid. Received: " + tag);
                case 120:
                    if ("layout/payments_main_subscription_menu_dialog_0".equals(tag)) {
                        return new PaymentsMainSubscriptionMenuDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_subscription_menu_dialog is invalid. Received: " + tag);
                case 121:
                    if ("layout/payments_main_services_service_item_0".equals(tag)) {
                        return new PaymentsMainServicesServiceItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_services_service_item is invalid. Received: " + tag);
                case 122:
                    if ("layout/payments_global_search_bump_error_0".equals(tag)) {
                        return new PaymentsGlobalSearchBumpErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_global_search_bump_error is invalid. Received: " + tag);
                // Cases 123, 124, 221 and 222 all return StaticRowBinding, so one binding class
                // serves four layouts. The tag check still ties each number to its own layout
                // name.
                case 123:
                    if ("layout/payments_main_services_search_loading_item_0".equals(tag)) {
                        return new StaticRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_services_search_loading_item is invalid. Received: " + tag);
                case 124:
                    if ("layout/payments_main_services_search_info_item_0".equals(tag)) {
                        return new StaticRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_services_search_info_item is invalid. Received: " + tag);
                // payments_main_history_filter at 125 and transfers_main_history_filter at 29 are
                // different layouts bound by different classes.
                case 125:
                    if ("layout/payments_main_history_filter_0".equals(tag)) {
                        return new PaymentsMainHistoryFilterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_history_filter is invalid. Received: " + tag);
                case 126:
                    if ("layout/common_region_list_item_0".equals(tag)) {
                        return new CommonRegionListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_region_list_item is invalid. Received: " + tag);
                case 127:
                    if ("layout/payments_main_services_search_item_0".equals(tag)) {
                        return new PaymentsMainServicesSearchItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_services_search_item is invalid. Received: " + tag);
                case 128:
                    if ("layout/payments_main_services_search_failed_item_0".equals(tag)) {
                        return new PaymentsMainServicesSearchFailedItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_services_search_failed_item is invalid. Received: " + tag);
                case 129:
                    if ("layout/service_list_fragment_0".equals(tag)) {
                        return new ServiceListFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_list_fragment is invalid. Received: " + tag);
                case 130:
                    if ("layout/payments_process_page_fragment_0".equals(tag)) {
                        return new PaymentsProcessPageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_page_fragment is invalid. Received: " + tag);
                case 131:
                    if ("layout/payments_process_bill_details_fragment_0".equals(tag)) {
                        return new PaymentsProcessBillDetailsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_bill_details_fragment is invalid. Received: " + tag);
                case 132:
                    if ("layout/payments_process_bill_calculations_fragment_0".equals(tag)) {
                        return new PaymentsProcessBillCalculationsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_bill_calculations_fragment is invalid. Received: " + tag);
                case 133:
                    if ("layout/payments_thank_you_page_fragment_0".equals(tag)) {
                        return new PaymentsThankYouPageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_thank_you_page_fragment is invalid. Received: " + tag);
                // From here on, binding classes are named with their full package instead of an
                // import; the tag rule is unchanged.
                case 134:
                    if ("layout/transfers_vector_default_account_widget_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.TransfersVectorDefaultAccountWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for transfers_vector_default_account_widget is invalid. Received: " + tag);
                case 180:
                    if ("layout/payments_main_subscription_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentsMainSubscriptionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_subscription_item is invalid. Received: " + tag);
                // Another StaticRowBinding case, as with 123 and 124; 222 below is the fourth.
                case 221:
                    if ("layout/common_process_loader_0".equals(tag)) {
                        return new StaticRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_process_loader is invalid. Received: " + tag);
                case 222:
                    if ("layout/payments_process_account_error_0".equals(tag)) {
                        return new StaticRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_account_error is invalid. Received: " + tag);
                case 223:
                    if ("layout/payments_process_account_select_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentsProcessAccountSelectItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_account_select_item is invalid. Received: " + tag);
                case 224:
                    if ("layout/payments_process_new_external_card_fragment_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentsProcessNewExternalCardFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_new_external_card_fragment is invalid. Received: " + tag);
                // 261 and 262 are the last numbers before the 700 block.
                case 261:
                    if ("layout/widget_location_field_spinner_parking_zone_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.WidgetLocationFieldSpinnerParkingZoneItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_location_field_spinner_parking_zone_item is invalid. Received: " + tag);
                case 262:
                    if ("layout/publicservices_service_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PublicservicesServiceItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for publicservices_service_item is invalid. Received: " + tag);
                // The 700 block holds 34 layouts, 700 to 733, all bound by classes in the same
                // databinding package as the imports above.
                case 700:
                    if ("layout/messenger_part_product_view_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.MessengerPartProductViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messenger_part_product_view is invalid. Received: " + tag);
                // Wrapped as a one-element array; the View[] overload also handles 701 with the
                // caller's array.
                case 701:
                    if ("layout/messenger_part_origin_message_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.MessengerPartOriginMessageBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for messenger_part_origin_message is invalid. Received: " + tag);
                case 702:
                    if ("layout/barcode_scan_fragment_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.BarcodeScanFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for barcode_scan_fragment is invalid. Received: " + tag);
                case 703:
                    if ("layout/carousel_products_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.CarouselProductsItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for carousel_products_item is invalid. Received: " + tag);
                case 704:
                    if ("layout/carousel_promo_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.CarouselPromoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for carousel_promo_item is invalid. Received: " + tag);
                case 705:
                    if ("layout/payments_process_authorize_page_fragment_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentsProcessAuthorizePageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_authorize_page_fragment is invalid. Received: " + tag);
                case 706:
                    if ("layout/qr_accounts_error_view_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.QrAccountsErrorViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_accounts_error_view is invalid. Received: " + tag);
                case 707:
                    if ("layout/qr_authorize_fragment_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.QrAuthorizeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_authorize_fragment is invalid. Received: " + tag);
                case 708:
                    if ("layout/qr_default_account_widget_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.QrDefaultAccountWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_default_account_widget is invalid. Received: " + tag);
                case 709:
                    if ("layout/qr_scan_fragment_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.QrScanFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_scan_fragment is invalid. Received: " + tag);
                // widget_ticket_select binds to WidgetFenveToBindingImpl through an array like
                // 701, while 711 and 726 bind their WidgetFenveTo list-dialog and item classes
                // from a single view.
                case 710:
                    if ("layout/widget_ticket_select_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.WidgetFenveToBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for widget_ticket_select is invalid. Received: " + tag);
                case 711:
                    if ("layout/widget_ticket_select_list_dialog_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.WidgetFenveToListDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_ticket_select_list_dialog is invalid. Received: " + tag);
                case 712:
                    if ("layout/widget_select_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.WidgetSelectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_select is invalid. Received: " + tag);
                case 713:
                    if ("layout/layout_messenger_header_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.LayoutMessengerHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_messenger_header is invalid. Received: " + tag);
                case 714:
                    if ("layout/messenger_message_transfer_reply_error_view_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.MessengerMessageTransferReplyErrorViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messenger_message_transfer_reply_error_view is invalid. Received: " + tag);
                case 715:
                    if ("layout/payments_detailed_info_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentsDetailedInfoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_detailed_info_item is invalid. Received: " + tag);
                // The last of the seven array-built layouts; the View[] overload handles 716 as
                // well.
                case 716:
                    if ("layout/payments_detailed_info_layout_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentsDetailedInfoLayoutBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for payments_detailed_info_layout is invalid. Received: " + tag);
                case 717:
                    if ("layout/payments_process_error_view_fragment_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentsProcessErrorViewFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_error_view_fragment is invalid. Received: " + tag);
                case 718:
                    if ("layout/widget_common_debt_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.WidgetCommonDebtBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_common_debt is invalid. Received: " + tag);
                case 719:
                    if ("layout/payments_process_option_details_fragment_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentsProcessOptionDetailsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_option_details_fragment is invalid. Received: " + tag);
                case 720:
                    if ("layout/payment_select_list_fragment_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentSelectListFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_select_list_fragment is invalid. Received: " + tag);
                case 721:
                    if ("layout/payment_matrix_code_fragment_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentMatrixCodeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_matrix_code_fragment is invalid. Received: " + tag);
                case 722:
                    if ("layout/payment_select_list_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentSelectListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_select_list_item is invalid. Received: " + tag);
                case 723:
                    if ("layout/payment_select_list_alternative_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentSelectListAlternativeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_select_list_alternative_item is invalid. Received: " + tag);
                case 724:
                    if ("layout/widget_select_divider_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.WidgetSelectDividerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_select_divider is invalid. Received: " + tag);
                case 725:
                    if ("layout/widget_select_search_failed_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.WidgetSelectSearchFailedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_select_search_failed is invalid. Received: " + tag);
                case 726:
                    if ("layout/widget_ticket_select_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.WidgetFenveToItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_ticket_select_item is invalid. Received: " + tag);
                case 727:
                    if ("layout/payments_process_selectable_value_view_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentsProcessSelectableValueViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_selectable_value_view is invalid. Received: " + tag);
                case 728:
                    if ("layout/payment_barcode_item_widget_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentBarcodeItemWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_barcode_item_widget is invalid. Received: " + tag);
                case 729:
                    if ("layout/payment_barcode_loading_widget_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentBarcodeLoadingWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_barcode_loading_widget is invalid. Received: " + tag);
                case 730:
                    if ("layout/payment_qrcode_item_widget_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentQrcodeItemWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_qrcode_item_widget is invalid. Received: " + tag);
                case 731:
                    if ("layout/publicservices_bump_error_fragment_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PublicservicesBumpErrorFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for publicservices_bump_error_fragment is invalid. Received: " + tag);
                case 732:
                    if ("layout/publicservices_update_app_view_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PublicservicesUpdateAppViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for publicservices_update_app_view is invalid. Received: " + tag);
                case 733:
                    if ("layout/messenger_groups_list_item_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.MessengerGroupsListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for messenger_groups_list_item is invalid. Received: " + tag);
                // The 4301 block takes its binding classes from four other packages:
                // app.barcode.scan.databinding, app.ui.binding4, app.ui.binding2 and
                // app.databinding2. This mapper therefore also binds layouts whose classes live
                // outside its own databinding package.
                case 4301:
                    if ("layout/barcode_scan_0".equals(tag)) {
                        return new app.barcode.scan.databinding.BarcodeScanBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for barcode_scan is invalid. Received: " + tag);
                case 4302:
                    if ("layout/payment_tab_bump_text_0".equals(tag)) {
                        return new app.ui.binding4.PaymentTabBumpTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_tab_bump_text is invalid. Received: " + tag);
                case 4303:
                    if ("layout/mobile_entrance_app_layout_pin_code_0".equals(tag)) {
                        return new app.ui.binding2.PinCodeEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mobile_entrance_app_layout_pin_code is invalid. Received: " + tag);
                case 4304:
                    if ("layout/sms_dialog_base_0".equals(tag)) {
                        return new app.databinding2.SmsDialogBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sms_dialog_base is invalid. Received: " + tag);
            }
        }
        // Reached only for a layout id outside layoutIds, since every number put in the table has
        // a case above, and each case returns or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View[] views, final int layoutId) {
        // An empty array gives null even for a known layout, before the table is consulted.
        if(views.length == 0) {
            return null;
        }
        // Example: R.layout.qr_bonus_view gives 68, and with a matching tag on views[0] the whole
        // array goes to QrBonusViewBindingImpl. R.layout.qr_confirm_payment_fragment gives 69,
        // which has no case here, so the result is null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0]'s tag is checked; the remaining roots reach the constructor as given.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The same seven layouts whose single-view cases wrap the view in an array. For any
            // other known layout a non-null tag is still required, and the method then returns
            // null.
            switch (localizedLayoutId) {
                case 67:
                    if ("layout/qr_amount_view_0".equals(tag)) {
                        // The caller's array is passed straight through, with the same tag rule as
                        // the single-view case 67.
                        return new QrAmountViewBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for qr_amount_view is invalid. Received: " + tag);
                case 68:
                    if ("layout/qr_bonus_view_0".equals(tag)) {
                        return new QrBonusViewBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for qr_bonus_view is invalid. Received: " + tag);
                case 70:
                    if ("layout/qr_merchant_widget_0".equals(tag)) {
                        return new QrMerchantWidgetBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for qr_merchant_widget is invalid. Received: " + tag);
                case 76:
                    if ("layout/qr_scan_offers_bottom_panel_0".equals(tag)) {
                        return new QrScanOffersBottomPanelBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for qr_scan_offers_bottom_panel is invalid. Received: " + tag);
                case 701:
                    if ("layout/messenger_part_origin_message_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.MessengerPartOriginMessageBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for messenger_part_origin_message is invalid. Received: " + tag);
                case 710:
                    if ("layout/widget_ticket_select_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.WidgetFenveToBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for widget_ticket_select is invalid. Received: " + tag);
                case 716:
                    if ("layout/payments_detailed_info_layout_0".equals(tag)) {
                        return new kz.garroro.mobile.databinding.PaymentsDetailedInfoLayoutBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for payments_detailed_info_layout is invalid. Received: " + tag);
            }
        }
        // Null for unknown layouts and for known ones without a multi-root case, such as 69 or any
        // transfers layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
