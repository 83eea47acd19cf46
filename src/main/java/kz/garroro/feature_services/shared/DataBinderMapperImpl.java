/*
 * Binds a single layout, the services page fragment, to ListScreenBindingImpl when the root view
 * carries that layout's tag. The single-view getDataBinder maps the layout's views and builds the
 * binding from three of them. It then clears the container's tag, attaches the binding to the root
 * and requests a rebind. The View[] method only checks that the first view has a tag and returns
 * null. Unknown layouts give null from both methods.
 */
package kz.garroro.feature_services.shared;

import app.ui.binding.ListScreenBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;


import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_KASPISERVICESPAGEFRAGMENT = 1;
    public static final SparseIntArray layoutIds;

    static {
        // One entry. Its local number 1 equals the case constant the switch matches.
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.garroro_services_page_fragment, 1);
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
            switch(localizedLayoutId) {
                case  LAYOUT_KASPISERVICESPAGEFRAGMENT: {
                if("layout/garroro_services_page_fragment_0".equals(tag)) {
                    // mapBindings fills 4 slots using ListScreenBindingImpl.VIEW_IDS. Slots 3, 2
                    // and 1 are cast to FloatingActionButton, RecyclerView and SwipeRefreshLayout,
                    // and slot 0 to ConstraintLayout, so the layout must supply views of these
                    // types at those positions.
                    final Object[] mapped = ListScreenBindingImpl.mapBindings(view, 4, ListScreenBindingImpl.VIEW_IDS);
                    final ListScreenBindingImpl binding = new ListScreenBindingImpl(view, (FloatingActionButton) mapped[3], (RecyclerView) mapped[2],
                            (SwipeRefreshLayout) mapped[1]);
                    // dirtyFlags starts at -1L, all bits set, while the views are wired. It is
                    // reset to 1L under the binding's own monitor just before requestRebind.
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) mapped[0]).setTag(null);
                    // The matched layout tag has just been cleared on mapped[0]; setRootTag then
                    // attaches the binding to the root view that was passed in.
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for garroro_services_page_fragment is invalid. Received: " + tag);
            }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View[] views, final int layoutId) {
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For the known layout this only requires views[0] to have a tag; there is no multi-root
        // case, so the result is null either way.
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
        // Every tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Every local id maps to null.
        return null;
    }
}
