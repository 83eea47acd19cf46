/*
 * Data binding mapper for this module that binds none of its own layouts and passes lookups on to
 * the mappers it lists as dependencies. Its layout table starts empty, so both view lookups end in
 * null, getLayoutId returns 0 and convertBrIdToString returns null.
 */
package kz.garroro.mobile.international_transfers;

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
        // Capacity 0 and no entries are put here, so SparseIntArray.get returns its default 0 for
        // any layout id.
        layoutIds = new SparseIntArray(0);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Seven mappers, one per add below; the data binding library consults these for layouts
        // this mapper does not know.
        final ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(7);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.pcm.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View view, final int n) {
        final int value = DataBinderMapperImpl.layoutIds.get(n);
        // A value above zero would mark a known layout whose root must carry a tag; with the table
        // as filled here the value is 0, so the check is skipped and null is returned.
        if (value > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View[] array, final int n) {
        // Stops an empty array before its first element is read.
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
