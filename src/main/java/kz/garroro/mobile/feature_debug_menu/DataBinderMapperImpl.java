/*
 * Data binding mapper for a module that has no bound layouts of its own. Its layout table is
 * empty, so getDataBinder returns null for any layout id. collectDependencies returns five mappers
 * from other modules and libraries for the binding runtime to consult.
 */
package kz.garroro.mobile.feature_debug_menu;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to positive codes. It is empty here, and SparseIntArray.get returns
     * 0 for a missing key.
     */
    public static final SparseIntArray layoutIds;

    public DataBinderMapperImpl() {
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A new list with new mapper instances is built on each call; the capacity of 5 matches
        // the entries added.
        ArrayList dependencies = new ArrayList(5);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag check runs only for ids with a positive code, and none are registered.
        if (layoutIds.get(layoutId) > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null without reading any tag.
        if (views.length != 0) {
            if (layoutIds.get(layoutId) > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        } else {
            return null;
        }
    }

    static {
        SparseIntArray ids = new SparseIntArray(0);
        layoutIds = ids;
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
