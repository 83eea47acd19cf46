/*
 * Registers a package with the data binding framework without binding any layout of its own.
 * collectDependencies returns the mappers of seven other packages so their layouts can be
 * resolved. Nothing is put into layoutIds in this class, so both getDataBinder overloads find no
 * entry and return null. The tag and BR lookups answer 0 and null.
 */
package kz.garroro.mobile.ds_settings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.entrance.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutInd) {
        // SparseIntArray.get yields 0 for a missing key, so an index with no entry fails the > 0
        // test and falls through to null.
        int localizedLayoutId = layoutIds.get(localizedLayoutInd);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutInd) {
        // An empty array has no first view to read a tag from, so null is returned before the
        // lookup.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(localizedLayoutInd);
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
