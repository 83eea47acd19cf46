/*
 * Data binding mapper for the app module. It builds bindings for two of its own layouts and lists
 * ten other module mappers as dependencies. A single-view lookup turns the layout id into an index
 * through layoutIds, requires a tagged root, checks that the tag names the expected layout, then
 * creates the binding, attaches it to the root and requests its first bind.
 */
package kz.garroro.mobile.monolith;

import app.ui.binding3.ItemBinding;
import app.ui.binding3.LayoutBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    // Maps layout resource ids to the internal binding index used in b().
    static {
        layoutIds = new SparseIntArray(2);
        layoutIds.put(2131558518, 1);
        layoutIds.put(2131559007, 2);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(10);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.feature_main_native.shared.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.entrance.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.global_search.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.public_services.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View view, final int n) {
        final int value = DataBinderMapperImpl.layoutIds.get(n);
        // Ids not in the table read as 0 and return null here; for example 2131559007 gives 2 and
        // continues, while any id not put above stops here.
        if (value <= 0) {
            return null;
        }
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (value) {
            default: {
                return null;
            }
            case 2: {
                // Only this exact tag is bound; any other tag on a view for this layout throws the
                // IllegalArgumentException below, which names the tag received.
                if ("layout/payments_main_common_list_loading_item_0".equals(tag)) {
                    final Object[] bindings = ViewDataBinding.F0(view, 1, null);
                    // The first element of the returned array is cast to LinearLayout and its tag
                    // cleared after the binding is built.
                    final LayoutBinding binding = new LayoutBinding(null, view, 0, 0);
                    // Flags are all set while the binding is wired up, then reduced to 1 under the
                    // binding's lock before requestRebind, so the first bind runs with that single
                    // flag.
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                final String message = "The tag for payments_main_common_list_loading_item is invalid. Received: " + tag;
                throw new IllegalArgumentException(message);
            }
            case 1: {
                if ("layout/common_process_loader_0".equals(tag)) {
                    final Object viewIds = ItemBinding.viewsWithIds;
                    // Asks for two elements using ItemBinding.viewsWithIds; element 0 is cast to
                    // LinearLayout and element 1 to ProgressBar, so other view types there throw
                    // ClassCastException.
                    final Object[] bindings = ViewDataBinding.F0(view, 2, ItemBinding.viewsWithIds);
                    final ProgressBar progressBar = (ProgressBar) bindings[1];
                    final ItemBinding binding = new ItemBinding(0, view, null);
                    // Same flag sequence as the other branch: all bits set, then 1 under the lock,
                    // then a rebind request.
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                final String message = "The tag for common_process_loader is invalid. Received: " + tag;
                throw new IllegalArgumentException(message);
            }
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View[] array, final int n) {
        if (array.length == 0) {
            return null;
        }
        final int value = DataBinderMapperImpl.layoutIds.get(n);
        // Even for the two known ids this overload returns null once the tag check passes; for
        // example id 2131558518 with a tagged first view still yields null.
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
