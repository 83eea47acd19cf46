/*
 * Resolves a layout resource id and an inflated view or views into the binding for six layouts
 * whose names begin with qr_. The static table gives each resource id a local index from 1 to 6.
 * Both getDataBinder overloads check the first view's tag against the layout's expected string and
 * construct the binding, throwing when the tag is absent or differs. collectDependencies returns
 * eight other mappers, the feature_pcm one among them, for layouts outside this table.
 */
package kz.garroro.feature_qr;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import qrbindings.QrBillDialogBinding;
import qrbindings.QrBillDialogDetailsItemBinding;
import qrbindings.QrBillLayoutBinding;
import qrbindings.QrCodeViewBinding;
import qrbindings.QrScanCameraxFragmentBinding;
import qrbindings.QrScanFragmentBinding;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 because a missing key in SparseIntArray reads as 0.
   */
  private static final int LAYOUT_QRBILLDIALOG = 1;

  private static final int LAYOUT_QRBILLDIALOGDETAILSITEM = 2;

  private static final int LAYOUT_QRBILLLAYOUT = 3;

  private static final int LAYOUT_QRCODEVIEW = 4;

  private static final int LAYOUT_QRSCANCAMERAXFRAGMENT = 5;

  private static final int LAYOUT_QRSCANFRAGMENT = 6;

  // Maps layout resource ids to the local layout indexes used below.
  public static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    // Six entries fill the table sized 6. A resource id added here also needs a case in
    // getDataBinder, or it matches no case and the method returns null.
    layoutIds.put(R.layout.qr_bill_dialog, LAYOUT_QRBILLDIALOG);
    layoutIds.put(R.layout.qr_bill_dialog_details_item, LAYOUT_QRBILLDIALOGDETAILSITEM);
    layoutIds.put(R.layout.qr_bill_layout, LAYOUT_QRBILLLAYOUT);
    layoutIds.put(R.layout.qr_code_view, LAYOUT_QRCODEVIEW);
    layoutIds.put(R.layout.qr_scan_camerax_fragment, LAYOUT_QRSCANCAMERAXFRAGMENT);
    layoutIds.put(R.layout.qr_scan_fragment, LAYOUT_QRSCANFRAGMENT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Builds a new list of eight mappers on each call, in the insertion order shown.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
    result.add(new kz.garroro.feature_pcm.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.feature_entrance.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.qr_scan_fragment yields 6 and reaches the last case; an unmapped id
    // yields 0 and returns null without reading the tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its layout's tag ending in _0 and otherwise throws
      // IllegalArgumentException with the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_QRBILLDIALOG: {
          if("layout/qr_bill_dialog_0".equals(tag)) {
            return new QrBillDialogBinding(view);
          }
          throw new IllegalArgumentException("The tag for qr_bill_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_QRBILLDIALOGDETAILSITEM: {
          if("layout/qr_bill_dialog_details_item_0".equals(tag)) {
            return new QrBillDialogDetailsItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for qr_bill_dialog_details_item is invalid. Received: " + tag);
        }
        case  LAYOUT_QRBILLLAYOUT: {
          if("layout/qr_bill_layout_0".equals(tag)) {
            // The qr_bill_layout and qr_code_view bindings are built from a view array, so a
            // single root view is wrapped in a one-element array; the other four layouts take the
            // view directly.
            return new QrBillLayoutBinding(new View[]{view});
          }
          throw new IllegalArgumentException("The tag for qr_bill_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_QRCODEVIEW: {
          if("layout/qr_code_view_0".equals(tag)) {
            return new QrCodeViewBinding(new View[]{view});
          }
          throw new IllegalArgumentException("The tag for qr_code_view is invalid. Received: " + tag);
        }
        case  LAYOUT_QRSCANCAMERAXFRAGMENT: {
          if("layout/qr_scan_camerax_fragment_0".equals(tag)) {
            return new QrScanCameraxFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for qr_scan_camerax_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_QRSCANFRAGMENT: {
          if("layout/qr_scan_fragment_0".equals(tag)) {
            return new QrScanFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for qr_scan_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before views[0] is read.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and it decides which binding is built from the whole
      // array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the two layouts built from arrays have cases here. The other four mapped layouts pass
      // the tag check and then return null.
      switch(localizedLayoutId) {
        case  LAYOUT_QRBILLLAYOUT: {
          if("layout/qr_bill_layout_0".equals(tag)) {
            return new QrBillLayoutBinding(views);
          }
          throw new IllegalArgumentException("The tag for qr_bill_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_QRCODEVIEW: {
          if("layout/qr_code_view_0".equals(tag)) {
            return new QrCodeViewBinding(views);
          }
          throw new IllegalArgumentException("The tag for qr_code_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
      // Returns 0 for every tag string, so no tag is resolved to a layout id here.
      return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
      // Returns null for every id; this mapper holds no binding variable names.
      return null;
  }
}
