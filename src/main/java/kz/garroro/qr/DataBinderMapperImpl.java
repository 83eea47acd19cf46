/*
 * Turns inflated views of six QR layouts into their binding objects. A static lookup maps each
 * layout resource id to a local number from 1 to 6, and getDataBinder switches on that number. It
 * checks the root view's tag against the expected layout string and builds the matching binding,
 * or returns null for layouts it does not own. collectDependencies names the mappers of eight
 * other modules, including the pcm module's mapper.
 */
package kz.garroro.qr;

import app.databinding.SearchResultBinding;

import qr.binding.views.QrBillFragmentBindingImpl;
import qr.binding.views.QrHistoryItemBindingImpl;
import qr.binding.views.QrPreviewImageBinding;
import qr.binding.views.QrScanFragmentBindingImpl;
import qr.binding.views.QrCameraScanBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import helpers.Strings;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.qr.view.widget.QrScanPcmWidget;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, so
     * 0 can mean a layout this module does not own.
     */
    private static final int LAYOUT_QRBILLDIALOG = 1;

    private static final int LAYOUT_QRBILLDIALOGDETAILSITEM = 2;

    private static final int LAYOUT_QRBILLLAYOUT = 3;

    private static final int LAYOUT_QRCODEVIEW = 4;

    private static final int LAYOUT_QRSCANCAMERAXFRAGMENT = 5;

    private static final int LAYOUT_QRSCANFRAGMENT = 6;

    /**
     * Filled once by the static block below; its six entries match the initial capacity.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.qr.R.layout.qr_bill_dialog, LAYOUT_QRBILLDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.qr.R.layout.qr_bill_dialog_details_item, LAYOUT_QRBILLDIALOGDETAILSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.qr.R.layout.qr_bill_layout, LAYOUT_QRBILLLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.qr.R.layout.qr_code_view, LAYOUT_QRCODEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.qr.R.layout.qr_scan_camerax_fragment, LAYOUT_QRSCANCAMERAXFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.qr.R.layout.qr_scan_fragment, LAYOUT_QRSCANFRAGMENT);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId from another module yields 0 here and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal the case's "layout/<name>_0" string. A null tag throws RuntimeException
      // before any case is tried, and a different string throws IllegalArgumentException inside
      // that case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_QRBILLDIALOG: {
          // For example, qr_bill_dialog inflated with the tag "layout/qr_bill_dialog_0" becomes a
          // QrBillFragmentBindingImpl; any other tag value fails.
          if ("layout/qr_bill_dialog_0".equals(tag)) {
            return new QrBillFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for qr_bill_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_QRBILLDIALOGDETAILSITEM: {
          if ("layout/qr_bill_dialog_details_item_0".equals(tag)) {
            return new SearchResultBinding(view, 1);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for qr_bill_dialog_details_item is invalid. Received: ", tag));
        }
        case  LAYOUT_QRBILLLAYOUT: {
          if ("layout/qr_bill_layout_0".equals(tag)) {
            Object ids = QrHistoryItemBindingImpl.viewsWithIds;
            // Wraps the single view in a one-element array because QrHistoryItemBindingImpl is
            // built from a view array, the same form the array overload passes.
            View[] views = {view};
            return new QrHistoryItemBindingImpl(views);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for qr_bill_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_QRCODEVIEW: {
          if ("layout/qr_code_view_0".equals(tag)) {
            View[] views = {view};
            return new QrPreviewImageBinding(views);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for qr_code_view is invalid. Received: ", tag));
        }
        case  LAYOUT_QRSCANCAMERAXFRAGMENT: {
          if ("layout/qr_scan_camerax_fragment_0".equals(tag)) {
            Object ids = QrScanFragmentBindingImpl.viewsWithIds;
            // The returned array is read by fixed index from 0 to 16, matching the count 17. Each
            // cast must match the view type at that slot, or ClassCastException is thrown.
            Object[] bindings = ViewDataBinding.F0(view, 17, QrScanFragmentBindingImpl.viewsWithIds);
            ConstraintLayout layout = (ConstraintLayout) bindings[1];
            View boundView15 = (View) bindings[15];
            Guideline guideline = (Guideline) bindings[12];
            ImageButton button = (ImageButton) bindings[14];
            AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
            AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
            QrScanPcmWidget widget = (QrScanPcmWidget) bindings[16];
            // Slot 2 is a PreviewView here, while the qr_scan_fragment case reads a CameraView
            // from the same slot; both cases read the same slots otherwise.
            PreviewView previewView = (PreviewView) bindings[2];
            FrameLayout frameLayout = (FrameLayout) bindings[3];
            View boundView11 = (View) bindings[11];
            View boundView7 = (View) bindings[7];
            View boundView10 = (View) bindings[10];
            View boundView9 = (View) bindings[9];
            View boundView8 = (View) bindings[8];
            View boundView6 = (View) bindings[6];
            TextView textView = (TextView) bindings[13];
            // Takes the root view and thirteen slot views as positional arguments, so the argument
            // order has to follow the constructor's parameter order.
            QrScanFragmentBindingImpl binding = new QrScanFragmentBindingImpl(view, boundView15, button, imageView5,
                    imageView4, widget, previewView, boundView11, boundView7, boundView10, boundView9, boundView8,
                    boundView6, textView);
            binding.dirtyFlags = -1L;
            ((CoordinatorLayout) bindings[0]).setTag(null);
            // Slot 0's tag is cleared first and setRootTag on view runs after it, so if slot 0 is
            // the root view, its final tag is the one setRootTag sets.
            binding.setRootTag(view);
            // mark everything dirty and schedule the first bind
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(Strings.concat("The tag for qr_scan_camerax_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_QRSCANFRAGMENT: {
          if ("layout/qr_scan_fragment_0".equals(tag)) {
            Object ids = QrCameraScanBindingImpl.viewsWithIds;
            // Same 17-slot read as the CameraX case, but with the QrCameraScanBindingImpl id
            // table.
            Object[] bindings = ViewDataBinding.F0(view, 17, QrCameraScanBindingImpl.viewsWithIds);
            ConstraintLayout layout = (ConstraintLayout) bindings[1];
            CameraView cameraView = (CameraView) bindings[2];
            View boundView15 = (View) bindings[15];
            Guideline guideline = (Guideline) bindings[12];
            ImageButton button = (ImageButton) bindings[14];
            AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
            AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
            QrScanPcmWidget widget = (QrScanPcmWidget) bindings[16];
            FrameLayout frameLayout = (FrameLayout) bindings[3];
            View boundView11 = (View) bindings[11];
            View boundView7 = (View) bindings[7];
            View boundView10 = (View) bindings[10];
            View boundView9 = (View) bindings[9];
            View boundView8 = (View) bindings[8];
            View boundView6 = (View) bindings[6];
            TextView textView = (TextView) bindings[13];
            // Unlike the CameraX case, the camera view is the second argument, right after the
            // root view.
            QrCameraScanBindingImpl binding = new QrCameraScanBindingImpl(view, cameraView, boundView15, button,
                    imageView5, imageView4, widget, boundView11, boundView7, boundView10, boundView9, boundView8,
                    boundView6, textView);
            binding.dirtyFlags = -1L;
            ((CoordinatorLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            // mark everything dirty and schedule the first bind
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(Strings.concat("The tag for qr_scan_fragment is invalid. Received: ", tag));
        }
      }
    }
    // Reached for layouts this mapper does not own.
    return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before views[0] would be read.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the two layouts built from a view array are handled here. The other four owned ids
      // fall out of the switch and return null, though the tag check above still runs for them.
      switch(localizedLayoutId) {
        case  LAYOUT_QRBILLLAYOUT: {
          if ("layout/qr_bill_layout_0".equals(tag)) {
            return new QrHistoryItemBindingImpl(views);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for qr_bill_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_QRCODEVIEW: {
          if ("layout/qr_code_view_0".equals(tag)) {
            return new QrPreviewImageBinding(views);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for qr_code_view is invalid. Received: ", tag));
        }
      }
    }
    return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
      // Eight mappers, matching the initial capacity; the order of the adds is the order of the
      // returned list.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.entrance.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
      result.add(new kz.garroro.pcm.DataBinderMapperImpl());
      return result;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for any tag, so this mapper never resolves a layout from its tag string.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }
}
