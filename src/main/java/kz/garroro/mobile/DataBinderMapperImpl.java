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

/**
 * Mapper of the app module's own layouts (kz.garroro.mobile.databinding); a layout id not in
 * layoutIds gives 0 and no binding. It chains the module mappers that are in the build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(31);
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
        sparseIntArray.put(R.layout.qr_amount_view, 47);
        sparseIntArray.put(R.layout.qr_bonus_view, 48);
        sparseIntArray.put(R.layout.qr_confirm_payment_fragment, 49);
        sparseIntArray.put(R.layout.qr_merchant_widget, 50);
        sparseIntArray.put(R.layout.qr_pay_bump_error_view, 51);
        sparseIntArray.put(R.layout.qr_pay_cancel_fragment, 52);
        sparseIntArray.put(R.layout.qr_pay_update_available, 53);
        sparseIntArray.put(R.layout.qr_remote_bill_details_view, 54);
        sparseIntArray.put(R.layout.qr_remote_bill_dialog, 55);
        sparseIntArray.put(R.layout.qr_scan_offers_bottom_panel, 56);
        sparseIntArray.put(R.layout.qr_thank_you_page_fragment, 57);
        sparseIntArray.put(R.layout.qr_account_dialog_widget, 58);
        sparseIntArray.put(R.layout.qr_confirm_account_expanded_default_item, 59);
        sparseIntArray.put(R.layout.qr_confirm_account_expanded_item, 60);
        sparseIntArray.put(R.layout.qr_confirm_default_account_widget, 61);
        sparseIntArray.put(R.layout.qr_confirm_account_widget, 62);
        sparseIntArray.put(R.layout.qr_scan_offer_widget_item, 63);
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
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/auth_login_check_fragment_0".equals(tag)) {
                        return new AuthLoginCheckFragmentBindingImpl(component, view);
                    }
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
                case 47:
                    if ("layout/qr_amount_view_0".equals(tag)) {
                        return new QrAmountViewBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for qr_amount_view is invalid. Received: " + tag);
                case 48:
                    if ("layout/qr_bonus_view_0".equals(tag)) {
                        return new QrBonusViewBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for qr_bonus_view is invalid. Received: " + tag);
                case 49:
                    if ("layout/qr_confirm_payment_fragment_0".equals(tag)) {
                        return new QrConfirmPaymentFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_confirm_payment_fragment is invalid. Received: " + tag);
                case 50:
                    if ("layout/qr_merchant_widget_0".equals(tag)) {
                        return new QrMerchantWidgetBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for qr_merchant_widget is invalid. Received: " + tag);
                case 51:
                    if ("layout/qr_pay_bump_error_view_0".equals(tag)) {
                        return new QrPayBumpErrorViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_pay_bump_error_view is invalid. Received: " + tag);
                case 52:
                    if ("layout/qr_pay_cancel_fragment_0".equals(tag)) {
                        return new QrPayCancelFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_pay_cancel_fragment is invalid. Received: " + tag);
                case 53:
                    if ("layout/qr_pay_update_available_0".equals(tag)) {
                        return new QrPayUpdateAvailableBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_pay_update_available is invalid. Received: " + tag);
                case 54:
                    if ("layout/qr_remote_bill_details_view_0".equals(tag)) {
                        return new QrRemoteBillDetailsViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_remote_bill_details_view is invalid. Received: " + tag);
                case 55:
                    if ("layout/qr_remote_bill_dialog_0".equals(tag)) {
                        return new QrRemoteBillDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_remote_bill_dialog is invalid. Received: " + tag);
                case 56:
                    if ("layout/qr_scan_offers_bottom_panel_0".equals(tag)) {
                        return new QrScanOffersBottomPanelBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for qr_scan_offers_bottom_panel is invalid. Received: " + tag);
                case 57:
                    if ("layout/qr_thank_you_page_fragment_0".equals(tag)) {
                        return new QrThankYouPageFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_thank_you_page_fragment is invalid. Received: " + tag);
                case 58:
                    if ("layout/qr_account_dialog_widget_0".equals(tag)) {
                        return new QrAccountDialogWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_account_dialog_widget is invalid. Received: " + tag);
                case 59:
                    if ("layout/qr_confirm_account_expanded_default_item_0".equals(tag)) {
                        return new QrConfirmAccountExpandedDefaultItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_confirm_account_expanded_default_item is invalid. Received: " + tag);
                case 60:
                    if ("layout/qr_confirm_account_expanded_item_0".equals(tag)) {
                        return new QrConfirmAccountExpandedItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_confirm_account_expanded_item is invalid. Received: " + tag);
                case 61:
                    if ("layout/qr_confirm_default_account_widget_0".equals(tag)) {
                        return new QrConfirmDefaultAccountWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_confirm_default_account_widget is invalid. Received: " + tag);
                case 62:
                    if ("layout/qr_confirm_account_widget_0".equals(tag)) {
                        return new QrConfirmAccountWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_confirm_account_widget is invalid. Received: " + tag);
                case 63:
                    if ("layout/qr_scan_offer_widget_item_0".equals(tag)) {
                        return new QrScanOfferWidgetItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for qr_scan_offer_widget_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View[] views, final int layoutId) {
        // An empty array returns null before views[0] is read.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 47:
                    if ("layout/qr_amount_view_0".equals(tag)) {
                        return new QrAmountViewBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for qr_amount_view is invalid. Received: " + tag);
                case 48:
                    if ("layout/qr_bonus_view_0".equals(tag)) {
                        return new QrBonusViewBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for qr_bonus_view is invalid. Received: " + tag);
                case 50:
                    if ("layout/qr_merchant_widget_0".equals(tag)) {
                        return new QrMerchantWidgetBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for qr_merchant_widget is invalid. Received: " + tag);
                case 56:
                    if ("layout/qr_scan_offers_bottom_panel_0".equals(tag)) {
                        return new QrScanOffersBottomPanelBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for qr_scan_offers_bottom_panel is invalid. Received: " + tag);
            }
        }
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
