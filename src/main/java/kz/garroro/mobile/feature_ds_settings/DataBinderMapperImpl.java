/*
 * Empty binding mapper for a settings module. No layouts are registered, so both getDataBinder
 * overloads return null for any layout id. Binding for other modules is left to the seven mappers
 * that collectDependencies returns, which include the entrance feature and the shared webview
 * module.
 */
package kz.garroro.mobile.feature_ds_settings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty table; SparseIntArray.get returns 0 for every id, so no code path below finds a
     * layout.
     */
    public static final SparseIntArray layoutIds;

    public DataBinderMapperImpl() {
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 7 matches the mappers added; each call creates new instances.
        ArrayList dependencies = new ArrayList(7);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.feature_entrance.DataBinderMapperImpl());
        dependencies.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Never true while the table is empty, so the method falls through to null.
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
        // With an empty array, no view is inspected and null is returned.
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
