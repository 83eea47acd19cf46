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
import kz.garroro.mobile.databinding.PaymentsMainHistoryGroupItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryTabWithDotBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryTotalsItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesAuthItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesCategoryItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesDividerItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionMenuDialogBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesServiceItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsGlobalSearchBumpErrorBindingImpl;
import kz.garroro.mobile.databinding.StaticRowBinding;
import kz.garroro.mobile.databinding.PaymentsMainHistoryFilterBindingImpl;
import kz.garroro.mobile.databinding.CommonRegionListItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesSearchItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesSearchFailedItemBindingImpl;

/**
 * Mapper of the app module's own layouts (kz.garroro.mobile.databinding); a layout id not in
 * layoutIds gives 0 and no binding. It chains the module mappers that are in the build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(11);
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
        sparseIntArray.put(R.layout.payments_main_history_group_item, 112);
        sparseIntArray.put(R.layout.payments_main_history_item, 113);
        sparseIntArray.put(R.layout.payments_main_history_tab_with_dot, 114);
        sparseIntArray.put(R.layout.payments_main_history_totals_item, 115);
        sparseIntArray.put(R.layout.payments_main_services_auth_item, 116);
        sparseIntArray.put(R.layout.payments_main_services_category_item, 117);
        sparseIntArray.put(R.layout.payments_main_services_divider_item, 118);
        sparseIntArray.put(R.layout.payments_main_subscription_item, 119);
        sparseIntArray.put(R.layout.payments_main_subscription_menu_dialog, 120);
        sparseIntArray.put(R.layout.payments_main_services_service_item, 121);
        sparseIntArray.put(R.layout.payments_global_search_bump_error, 122);
        sparseIntArray.put(R.layout.payments_main_services_search_loading_item, 123);
        sparseIntArray.put(R.layout.payments_main_services_search_info_item, 124);
        sparseIntArray.put(R.layout.payments_main_history_filter, 125);
        sparseIntArray.put(R.layout.common_region_list_item, 126);
        sparseIntArray.put(R.layout.payments_main_services_search_item, 127);
        sparseIntArray.put(R.layout.payments_main_services_search_failed_item, 128);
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
                case 112:
                    if ("layout/payments_main_history_group_item_0".equals(tag)) {
                        return new PaymentsMainHistoryGroupItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_history_group_item is invalid. Received: " + tag);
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
                case 115:
                    if ("layout/payments_main_history_totals_item_0".equals(tag)) {
                        return new PaymentsMainHistoryTotalsItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_history_totals_item is invalid. Received: " + tag);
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
                case 119:
                    if ("layout/payments_main_subscription_item_0".equals(tag)) {
                        return new PaymentsMainSubscriptionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_subscription_item is invalid. Received: " + tag);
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
