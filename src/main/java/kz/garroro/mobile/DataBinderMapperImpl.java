package kz.garroro.mobile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.databinding.AuthFingerprintDialogBindingImpl;
import kz.garroro.mobile.databinding.AuthLoginCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthPasswordCheckFragmentBindingImpl;
import kz.garroro.mobile.databinding.AuthPincodeFragmentBindingImpl;

/**
 * Mapper of the app module's own layouts (kz.garroro.mobile.databinding); a layout id not in
 * layoutIds gives 0 and no binding. It chains the module mappers that are in the build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(4);
        sparseIntArray.put(R.layout.auth_login_check_fragment, 1);
        sparseIntArray.put(R.layout.auth_password_check_fragment, 2);
        sparseIntArray.put(R.layout.auth_pincode_fragment, 3);
        sparseIntArray.put(R.layout.auth_fingerprint_dialog, 4);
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
