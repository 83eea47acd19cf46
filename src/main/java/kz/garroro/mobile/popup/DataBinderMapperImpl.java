/*
 * Maps this module's single layout resource id to its generated binding and lists only the base
 * adapters mapper as a dependency. The single-view getDataBinder turns the resource id into a
 * local index through INTERNAL_LAYOUT_ID_LOOKUP, requires a tag on the root view, and builds
 * CommonAlertDialogBinding only when that tag is the expected layout string. The array overload
 * never builds a binding; it can only throw for a tagless first view.
 */
package kz.garroro.mobile.popup;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

import ui.detail.CommonAlertDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Resource id to local index; SparseIntArray.get returns 0 for a missing key, and both
     * getDataBinder methods read 0 or less as a layout this mapper does not handle.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
        sparseIntArray.put(2131558507, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag;
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Returning null here, before the tag is read, leaves unknown ids to other mappers instead
        // of failing.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A known id on a view without a tag is treated as an error, not as a fall-through to
        // null.
        if ((tag = view.getTag()) == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (localizedLayoutId == 1) {
            if ("layout/common_alert_dialog_0".equals(tag)) {
                // Collects 4 views of the inflated tree by id and marks all bindings dirty, so the
                // first rebind runs in full.
                return new CommonAlertDialogBinding(component, view);
            }
            // A known id with any other tag throws and quotes the tag received, so the wrong
            // string shows up in the message.
            throw new IllegalArgumentException("The tag for common_alert_dialog is invalid. Received: " + tag);
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Null for an unknown id or a tagged first view; the exception below fires only for a
        // known id whose first view has no tag.
        if (localizedLayoutId <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Always 0, and convertBrIdToString always returns null, so this mapper answers no tag or BR
     * id lookups.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
