/*
 * Binds a single layout, main_page_product_vertical_item_widget, to TransferStepsBinding, from
 * either one root view or an array of roots. Both getDataBinder methods translate the layout id
 * through layoutIds and require the first root's tag to equal
 * "layout/main_page_product_vertical_item_widget_0". They return null for any other layout.
 * collectDependencies returns five further mappers.
 */
package kz.garroro.feature_main_native.shared;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.TransferStepsBinding;


import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The only local number. The static block stores the same value 1 as a literal, so the two
     * must stay equal.
     */
    private static final int LAYOUT_MAINPAGEPRODUCTVERTICALITEMWIDGET = 1;
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        // Any R.layout id not put here reads back as 0 and is treated as unknown by both
        // getDataBinder methods.
        sparseIntArray.put(R.layout.main_page_product_vertical_item_widget, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 5 equals the number of mappers added.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View view, final int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // With one entry, an if takes the place of a switch. Any value above 0 can only be 1
            // here, and the test keeps the tag check apart from the choice of binding.
            if (localizedLayoutId  == LAYOUT_MAINPAGEPRODUCTVERTICALITEMWIDGET) {
                if("layout/main_page_product_vertical_item_widget_0".equals(tag)) {
                    // The view is wrapped in a one-element array, so both methods build the
                    // binding through the same array constructor.
                    return new TransferStepsBinding(new View[]{view});
                }
                throw new IllegalArgumentException("The tag for main_page_product_vertical_item_widget is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View[] views, final int layoutId) {
        // An empty array gives null. Only views[0] carries the tag that is checked; the remaining
        // views go to the constructor as given.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId  == LAYOUT_MAINPAGEPRODUCTVERTICALITEMWIDGET) {
                if("layout/main_page_product_vertical_item_widget_0".equals(tag)) {
                    return new TransferStepsBinding(views);
                }
                throw new IllegalArgumentException("The tag for main_page_product_vertical_item_widget is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0, the value the table gives an unknown layout.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Every local id maps to null.
        return null;
    }
}
