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
        sparseIntArray.put(R.layout.payments_process_account_field, 15);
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
                case 15:
                    if ("layout/payments_process_account_field_0".equals(tag)) {
                        return new PaymentsProcessAccountFieldBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_account_field is invalid. Received: " + tag);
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
