/*
 * Turns inflated views of two pin-code dialog layouts into their binding objects. A static lookup
 * maps each layout resource id to the local number 1 or 2. The single-view getDataBinder checks
 * the root tag and builds the matching binding, while the array overload builds none.
 * collectDependencies lists six other modules' mappers.
 */
package kz.garroro.set_pincode;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import helpers.Strings;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.entrance.common.pincode.view.PinKeyboardView;

import kz.garroro.mobile.databinding.WebChangePinStatusDialogBindingImpl;
import kz.garroro.mobile.databinding.WebNewPinCodeDialogBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get gives 0 for an unknown layout id, which
   * the check against zero treats as not owned.
   */
  private static final int LAYOUT_WEBCHANGEPINSTATUSDIALOG = 1;

  private static final int LAYOUT_WEBNEWPINCODEDIALOG = 2;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.set_pincode.R.layout.web_change_pin_status_dialog, LAYOUT_WEBCHANGEPINSTATUSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.set_pincode.R.layout.web_new_pin_code_dialog, LAYOUT_WEBNEWPINCODEDIALOG);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
  int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
  if(localizedLayoutId > 0) {
    // A null tag throws RuntimeException, and a tag other than the case's "layout/<name>_0" string
    // throws IllegalArgumentException.
    final Object tag = view.getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    switch(localizedLayoutId) {
      case  LAYOUT_WEBCHANGEPINSTATUSDIALOG: {
        if ("layout/web_change_pin_status_dialog_0".equals(tag)) {
          Object ids = WebChangePinStatusDialogBindingImpl.viewsWithIds;
          // The returned array is read at indexes 0 to 2, matching the count 3. Slot 0 must be a
          // LinearLayout, slot 1 a TextView and slot 2 a Button, or a cast throws
          // ClassCastException.
          Object[] bindings = ViewDataBinding.F0(view, 3, WebChangePinStatusDialogBindingImpl.viewsWithIds);
          Button button = (Button) bindings[2];
          TextView textView = (TextView) bindings[1];
          WebChangePinStatusDialogBindingImpl binding = new WebChangePinStatusDialogBindingImpl(view, button);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          // Slot 0's tag is cleared before setRootTag runs on view, so if slot 0 is the root, its
          // final tag is the one setRootTag sets.
          binding.setRootTag(view);
          // mark everything dirty and schedule the first bind
          synchronized (binding) {
            binding.dirtyFlags = 1L;
          }
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(Strings.concat("The tag for web_change_pin_status_dialog is invalid. Received: ", tag));
      }
      case  LAYOUT_WEBNEWPINCODEDIALOG: {
        if ("layout/web_new_pin_code_dialog_0".equals(tag)) {
          Object ids = WebNewPinCodeDialogBindingImpl.viewsWithIds;
          // Seven slots, 0 to 6: text views at 2 and 3, the image at 1, pin rows at 4 and 5, the
          // keyboard at 6 and the LinearLayout root at 0.
          Object[] bindings = ViewDataBinding.F0(view, 7, WebNewPinCodeDialogBindingImpl.viewsWithIds);
          TextView textView2 = (TextView) bindings[2];
          AppCompatImageView imageView = (AppCompatImageView) bindings[1];
          PinCodeRowView pinCodeRowView5 = (PinCodeRowView) bindings[5];
          PinCodeRowView pinCodeRowView4 = (PinCodeRowView) bindings[4];
          PinKeyboardView keyboardView = (PinKeyboardView) bindings[6];
          TextView textView3 = (TextView) bindings[3];
          // Arguments are positional: the root view first, then slots 2, 1, 5, 4, 6 and 3 in that
          // order.
          WebNewPinCodeDialogBindingImpl binding = new WebNewPinCodeDialogBindingImpl(view, textView2, imageView,
              pinCodeRowView5, pinCodeRowView4, keyboardView, textView3);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          // mark everything dirty and schedule the first bind
          synchronized (binding) {
            binding.dirtyFlags = 1L;
          }
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(Strings.concat("The tag for web_new_pin_code_dialog is invalid. Received: ", tag));
      }
    }
  }
  // Null for layouts this mapper does not own.
  return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
  if(views.length == 0) {
    return null;
  }
  int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
  // For an owned layout, this overload still demands a tag on views[0] but has no case to build,
  // so it returns null whenever it does not throw.
  if(localizedLayoutId > 0) {
    final Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
  }
  return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Six mappers, matching the initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.entrance.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
    return result;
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
