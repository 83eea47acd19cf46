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

/**
 * Maps the barcode_scan_fragment layout to its binding and lists the dependency mappers, which
 * omit global_search.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
        // Layout resource id mapped to local case 1.
        sparseIntArray.put(2131558452, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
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
        // Layouts given as several roots never bind here; a registered layout whose first view has
        // no tag still fails loudly.
        if (views.length != 0) {
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            if (localizedLayoutId > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag;
        // An unregistered id gives 0 from the SparseIntArray, which returns null so other mappers
        // can be tried.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        if ((tag = view.getTag()) == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (localizedLayoutId == 1) {
            if ("layout/barcode_scan_fragment_0".equals(tag)) {
                // Gathers 25 views by id from the tree; every index from 0 to 24 is read below.
                Object[] objArrF0 = ViewDataBinding.F0(view, 25, BarcodeScanFragmentBinding.viewIdMap);
                // Views the binding does not keep are still type-checked
                AppCompatImageView imageView5 = (AppCompatImageView) objArrF0[5];
                AppCompatImageView imageView4 = (AppCompatImageView) objArrF0[4];
                AppCompatImageView imageView6 = (AppCompatImageView) objArrF0[6];
                AppCompatImageView imageView7 = (AppCompatImageView) objArrF0[7];
                View view8 = (View) objArrF0[8];
                FrameLayout frameLayout3 = (FrameLayout) objArrF0[3];
                ConstraintLayout layout2 = (ConstraintLayout) objArrF0[2];
                TextView text9 = (TextView) objArrF0[9];
                CameraView cameraView = (CameraView) objArrF0[1];
                TextView text24 = (TextView) objArrF0[24];
                Button button = (Button) objArrF0[23];
                LinearLayout linearLayout21 = (LinearLayout) objArrF0[21];
                TextView text22 = (TextView) objArrF0[22];
                ConstraintLayout rootLayout = (ConstraintLayout) objArrF0[0];
                View view20 = (View) objArrF0[20];
                ImageView image12 = (ImageView) objArrF0[12];
                AppCompatImageView imageView19 = (AppCompatImageView) objArrF0[19];
                ConstraintLayout layout11 = (ConstraintLayout) objArrF0[11];
                ConstraintLayout layout10 = (ConstraintLayout) objArrF0[10];
                TextView text13 = (TextView) objArrF0[13];
                TextView text18 = (TextView) objArrF0[18];
                View view17 = (View) objArrF0[17];
                View view15 = (View) objArrF0[15];
                View view16 = (View) objArrF0[16];
                View view14 = (View) objArrF0[14];
                // The argument order must match the binding constructor exactly; several arguments
                // share View or ConstraintLayout types, so a swap still compiles.
                BarcodeScanFragmentBinding binding = new BarcodeScanFragmentBinding(view, view8, layout2, text9, cameraView, text24, button, text22, rootLayout, view20, image12, layout10, text13, text18, view17, view15, view16, view14);
                binding.dirtyFlags = -1L;
                // The root tag is cleared after it has been used to choose this layout.
                binding.rootView.setTag(null);
                // Stores the binding on the root under a fixed id key so it can be looked up from
                // the view later.
                view.setTag(2131362356, binding);
                // Mark all bindings dirty so the first rebind runs in full
                synchronized (binding) {
                    binding.dirtyFlags = 1L;
                }
                // Runs the first binding pass right after all flags are set.
                binding.invalidateAll();
                return binding;
            }
            // A registered layout id with an unknown tag is an error instead of a fallback to
            // null.
            throw new IllegalArgumentException("The tag for barcode_scan_fragment is invalid. Received: " + tag);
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
