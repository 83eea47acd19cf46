/*
 * Data binding mapper for this module with no layouts of its own; it relies on the five mappers it
 * returns as dependencies. With its layout table empty, both getDataBinder overloads return null,
 * getLayoutId returns 0 and convertBrIdToString returns null.
 */
package kz.garroro.mobile.messenger.messages;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(0);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 5, one slot for each mapper added below, in the order added.
        final ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View view, final int n) {
        // A missing id reads as 0 from SparseIntArray, so with the table as filled here the tag
        // check is skipped and null comes back.
        final int value = DataBinderMapperImpl.layoutIds.get(n);
        if (value > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View[] array, final int n) {
        // Guards the read of the first element below against an empty array.
        if (array.length == 0) {
            return null;
        }
        final int value = DataBinderMapperImpl.layoutIds.get(n);
        if (value > 0 && array[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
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
