/*
 * Data-binding mapper for the calendar module, which owns one layout, dialog_range_calendar, under
 * local id 1. getDataBinder turns a correctly tagged root view of that layout into a
 * CalendarDetailBindingImpl. It wires the child views found by mapBindings into the constructor,
 * clears a tag, records the root, and requests a first rebind. collectDependencies names five
 * other module mappers, including the framework's base adapters. The array overload and the string
 * and BR lookups resolve nothing here.
 */
package kz.garroro.mobile.calendar;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.calendar.view.CalendarDetailWidget;

import lp.CalendarDetailBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        // The capacity of 1 matches the single entry. The value 1 is the case tested in
        // getDataBinder, so a new layout needs both a put here and a branch there.
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.dialog_range_calendar, 1);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout missing from the map reads back as 0, enters the first branch, fails the id-1
        // test and returns null. A known layout whose root has no tag goes to the else branch and
        // throws. For example, id 1 with tag "layout/dialog_range_calendar_0" builds the binding,
        // while id 1 with any other non-null tag throws IllegalArgumentException naming the tag it
        // received.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0 || view.getTag() != null) {
            if (localizedLayoutId == 1) {
                if (!"layout/dialog_range_calendar_0".equals(view.getTag())) {
                    throw new IllegalArgumentException("The tag for dialog_range_calendar is invalid. Received: " + view.getTag());
                }
                // mapBindings fills nine slots by index. Slot 0 is a RelativeLayout whose tag is
                // cleared below, and slots 1 to 8 go to the constructor in its own parameter
                // order. If the layout changes, these indices must still follow sViewsWithIds.
                Object[] boundViews = CalendarDetailBindingImpl.mapBindings(view, 9, CalendarDetailBindingImpl.sViewsWithIds);
                CalendarDetailBindingImpl calendarDetailBindingImpl = new CalendarDetailBindingImpl(view, (CalendarDetailWidget) boundViews[8], (AppCompatImageButton) boundViews[2], (TextView) boundViews[6], (Button) boundViews[1], (TextView) boundViews[3], (LinearLayout) boundViews[4], (View) boundViews[7], (TextView) boundViews[5]);
                calendarDetailBindingImpl.mDirtyFlags = -1L;
                ((RelativeLayout) boundViews[0]).setTag(null);
                calendarDetailBindingImpl.setRootTag(view);
                synchronized (calendarDetailBindingImpl) {
                    calendarDetailBindingImpl.mDirtyFlags = 1L;
                }
                calendarDetailBindingImpl.requestRebind();
                return calendarDetailBindingImpl;
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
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
