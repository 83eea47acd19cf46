/*
 * Resolves four domestic-transfer layouts to their binding objects for Android data binding. A
 * layout resource id is first translated through layoutIds into a local number from 1 to 4.
 * getDataBinder then requires the root view's tag to equal that layout's "layout/<name>_0" string
 * before it builds the binding, and returns null for any layout outside the table. Only
 * transfer_bill_layout can also be bound from several root views. collectDependencies returns
 * seven further mappers alongside this one.
 */
package kz.garroro.domestic_transfers;

import app.databinding.SearchResultBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

import binding.TransferHeaderBindingImpl;
import binding.TransfersBillBindingImpl;
import binding.TransferHistoryBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local case numbers. Each must equal the literal stored for its layout in the static block,
     * because the switch matches on these constants while the table holds the bare numbers 1 to 4.
     */
    private static final int LAYOUT_DOMESTICCVVEXPLAINPOPUPDIALOG = 1;
    private static final int LAYOUT_TRANSFERBILLDIALOGFRAGMENT = 2;
    private static final int LAYOUT_TRANSFERHISTORYLAYOUTVIEW = 3;
    private static final int LAYOUT_TRANSFERSBILLDOMESTICDIALOGDETAILSITEM = 4;
    /**
     * Keyed by R.layout id and valued by local case number. SparseIntArray.get returns 0 for a
     * missing key, which is why numbering starts at 1 and both getDataBinder methods test for a
     * value above 0.
     */
    public static final SparseIntArray layoutIds;

    static {
        // Capacity 4 equals the number of entries put below.
        SparseIntArray sparseIntArray = new SparseIntArray(4);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.domestic_cvv_explain_popup_dialog, 1);
        sparseIntArray.put(R.layout.transfer_bill_dialog, 2);
        sparseIntArray.put(R.layout.transfer_bill_layout, 3);
        sparseIntArray.put(R.layout.transfers_bill_domestic_dialog_details_item, 4);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Initial capacity 7 equals the number of mappers added: the base-adapters mapper first,
        // then six module mappers.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(7);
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
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View view, final int layoutId) {
        // A result of 0 means the layout is not one of the four; the view's tag is then never read
        // and null is returned.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is checked for null before the switch. A view of a known layout that has no
            // tag therefore fails with RuntimeException rather than the per-layout
            // IllegalArgumentException.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_DOMESTICCVVEXPLAINPOPUPDIALOG: {
                if("layout/domestic_cvv_explain_popup_dialog_0".equals(tag)) {
                    // mapViews is asked for 2 views. Index 0 is cast to ConstraintLayout and index
                    // 1 to TextView, so the layout's views must come in that order or the casts
                    // throw ClassCastException.
                    final Object[] mapped = TransferHeaderBindingImpl.mapViews(view, 2);
                    final TransferHeaderBindingImpl binding = new TransferHeaderBindingImpl(view, (ConstraintLayout) mapped[0], (TextView) mapped[1]);
                    // pendingFlags is set to -1L, every bit on, while the binding is wired. It is
                    // set to 1L only afterwards, while holding the binding's own monitor, and
                    // invalidateAll then runs on the finished binding.
                    binding.pendingFlags = -1L;
                    // The tag has already been matched above. It is cleared here on the binding's
                    // layout field before the binding is stored on the view.
                    binding.layout.setTag(null);
                    // Stores the binding in the view's data-binding tag slot.
                    view.setTag(2131362356, binding);
                    synchronized (binding) {
                        binding.pendingFlags = 1L;
                    }
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for domestic_cvv_explain_popup_dialog is invalid. Received: " + tag);
            }
                case  LAYOUT_TRANSFERBILLDIALOGFRAGMENT: {
                if("layout/transfer_bill_dialog_0".equals(tag)) {
                    return new TransfersBillBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for transfer_bill_dialog is invalid. Received: " + tag);
            }
                case  LAYOUT_TRANSFERHISTORYLAYOUTVIEW: {
                if("layout/transfer_bill_layout_0".equals(tag)) {
                    // The single root is wrapped in a one-element array, so this case shares the
                    // constructor that the View[] overload uses for the same layout.
                    return new TransferHistoryBindingImpl(new View[]{view});
                }
                throw new IllegalArgumentException("The tag for transfer_bill_layout is invalid. Received: " + tag);
            }
                case  LAYOUT_TRANSFERSBILLDOMESTICDIALOGDETAILSITEM: {
                if("layout/transfers_bill_domestic_dialog_details_item_0".equals(tag)) {
                    return new SearchResultBinding(view, 6);
                }
                throw new IllegalArgumentException("The tag for transfers_bill_domestic_dialog_details_item is invalid. Received: " + tag);
            }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, final View[] views, final int layoutId) {
        // An empty array gives null before any lookup. Otherwise only the first view's tag is
        // checked, and the other roots are passed through unchecked.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                // Only transfer_bill_layout has a multi-root case. The other three known layouts
                // pass the tag null check, fall out of the switch and return null.
                case  LAYOUT_TRANSFERHISTORYLAYOUTVIEW: {
                if("layout/transfer_bill_layout_0".equals(tag)) {
                    return new TransferHistoryBindingImpl(views);
                }
                throw new IllegalArgumentException("The tag for transfer_bill_layout is invalid. Received: " + tag);
            }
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
