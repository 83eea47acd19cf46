/*
 * Resolves the data binding for the calendar module's one layout, dialog_range_calendar. Its
 * resource id maps to local number 1 in calendarLayoutIds, and getDataBinder checks the root
 * view's tag before constructing DialogRangeCalendarBinding. Any other id gives null. The View[]
 * overload only checks the tag, and collectDependencies lists six other mappers.
 */
package kz.garroro.mobile.feature_calendar;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import calendarbindings.DialogRangeCalendarBinding;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.R;

public class DataBinderMapperImpl extends DataBinderMapper {

   private static final int LAYOUT_DIALOGRANGECALENDAR = 1;

   /**
    * Capacity 1 for its single entry; a missing key reads back as 0, which getDataBinder treats as
    * not a calendar layout.
    */
   public static final SparseIntArray calendarLayoutIds = new SparseIntArray(1);

   static {
      calendarLayoutIds.put(R.layout.dialog_range_calendar, LAYOUT_DIALOGRANGECALENDAR);
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // Six mappers are built fresh on each call, one more than the widget and chat mappers list,
      // because this list also includes the common_webview mapper.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
      result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
      return result;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      int localizedLayoutId = calendarLayoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
         final Object tag = view.getTag();
         // A null tag on the calendar layout is an error, not a null result.
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }
         switch(localizedLayoutId) {
            case  LAYOUT_DIALOGRANGECALENDAR: {
               // Only the exact tag "layout/dialog_range_calendar_0" builds the binding; any other
               // tag throws with the received value in the message.
               if("layout/dialog_range_calendar_0".equals(tag)) {
                  return new DialogRangeCalendarBinding(view);
               }
               throw new IllegalArgumentException("The tag for dialog_range_calendar is invalid. Received: " + tag);
            }
         }
      }
      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      if(views.length == 0) {
         return null;
      }
      // Empty arrays give null; for the calendar layout a null first-view tag throws, and any
      // other tag still gives null because this overload constructs no binding.
      int localizedLayoutId = calendarLayoutIds.get(layoutId);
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
       // Returns 0 for any tag.
       return 0;
   }

   @Override
   public String convertBrIdToString(int localId) {
       return null;
   }
}
