/*
 * Data binding mapper for a module with one layout, seller_parameter. It builds a
 * SellerParameterBinding when given a single root view carrying the expected tag, and otherwise
 * returns null. It also lists two other mappers that are consulted as dependencies.
 */
package kz.garroro.core_ui.common;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

import app.seller.SellerParameterBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_SELLERPARAMETER = 1;

    /**
     * Translates layout resource ids into the local case numbers used by the switch; an unknown id
     * reads as 0.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.seller_parameter, LAYOUT_SELLERPARAMETER);
    }

    @Override

    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two dependency mappers added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        return result;
    }

    @Override

    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A layout id that is not registered gives 0, so the method returns null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root view has no tag fails here with a RuntimeException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_SELLERPARAMETER: {
                    // Only the tag "layout/seller_parameter_0" is accepted; any other tag on this
                    // layout throws IllegalArgumentException.
                    if ("layout/seller_parameter_0".equals(tag)) {
                        // Collects 3 views from the root, with the root LinearLayout at index 0.
                        Object[] bindings = SellerParameterBinding.mapBindings(view, 3, SellerParameterBinding.viewsWithIds);
                        TextView labelView = (TextView) bindings[1];
                        TextView valueView = (TextView) bindings[2];
                        SellerParameterBinding binding = new SellerParameterBinding(0, view, null);
                        // Every dirty bit is set during construction; under the binding's lock
                        // this is then narrowed to 1 before requestRebind schedules the first
                        // bind.
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for seller_parameter is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override

    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty view array returns null before any lookup.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For a registered layout, only the presence of a tag on the first view is checked; the
        // method then returns null in every case.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }
}
