/*
 * Maps the barcode scan fragment layout to its generated binding and lists six dependency mappers,
 * among them the popup module's, for layouts it does not own. The single-view getDataBinder
 * converts the resource id to a local index, requires a tag on the root, and builds
 * BarcodeScanFragmentBindingImpl only when the tag is the expected layout string. The array
 * overload returns null on every path that does not throw.
 */
package kz.garroro.mobile.scan_code;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;


import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.databinding.BarcodeScanFragmentBinding;
import kz.garroro.mobile.databinding.BarcodeScanFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Holds one resource id mapped to local index 1; any other id reads back as 0.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
        sparseIntArray.put(2131558452, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        // Six entries; the popup mapper at the end is the one that can bind common_alert_dialog.
        ArrayList arrayList = new ArrayList(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The length check wraps the lookup, so an empty array goes straight to the final null
        // without touching views[0].
        if (views.length != 0) {
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            // Throwing needs both conditions: a known id and a first view with no tag.
            if (localizedLayoutId > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag;
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An id missing from the table reads as 0, and null lets another mapper try it.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A known id on an untagged root throws rather than returning null, so it is never
        // silently passed on.
        if ((tag = view.getTag()) == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (localizedLayoutId == 1) {
            // Only the exact tag "layout/barcode_scan_fragment_0" builds the binding; any other
            // tag reaches the IllegalArgumentException, which quotes that tag.
            if ("layout/barcode_scan_fragment_0".equals(tag)) {
                // The generated binding gathers the 25 views by id and casts each to its type,
                // clears the root tag, stores itself on the root view and marks everything dirty
                // for the first full pass.
                BarcodeScanFragmentBinding binding = new BarcodeScanFragmentBindingImpl(component, view);
                return binding;
            }
            throw new IllegalArgumentException("The tag for barcode_scan_fragment is invalid. Received: " + tag);
        }
        // The table stores only index 1, so every positive index takes the branch above.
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
