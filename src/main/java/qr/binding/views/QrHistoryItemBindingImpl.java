/*
 * Builds the history item binding from a layout's root views. It locates the views into eleven
 * slots by their tags and through the id table, then hands them to the base constructor. No
 * variables are bound. The dirty mask is set to 1 on construction and by invalidateAll, and
 * executeBindings only clears it.
 */
package qr.binding.views;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.qr.R;

public final class QrHistoryItemBindingImpl extends QrHistoryItemBinding {

    /**
     * Ids of untagged views, mapped to the slots 6 to 10 where mapBindings stores them.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.date, 7);
        sViewsWithIds.put(R.id.d_title, 8);
        sViewsWithIds.put(R.id.subtitle, 9);
        sViewsWithIds.put(R.id.status, 10);
    }

    public QrHistoryItemBindingImpl(View[] root) {
        // Takes an array of root views, as a merge layout produces; the first one becomes the
        // binding's root.
        this(root, mapBindings(null, root, 11, null, sViewsWithIds));
    }

    private QrHistoryItemBindingImpl(
            View[] root, Object[] bindings) {
        // Slots 0 to 5 are the tagged views whose tags are cleared below, and 6 to 10 are mapped
        // by id. For example, titleText receives slot 10 (id status) and statusIcon slot 6 (id
        // title).
        super(root[0],
                (LinearLayout) bindings[4],
                (RecyclerView) bindings[5],
                (LinearLayout) bindings[3],
                (ImageView) bindings[0],
                (View) bindings[2],
                (TextView) bindings[10],
                (AppCompatTextView) bindings[9],
                (TextView) bindings[7],
                (TextView) bindings[1],
                (IconView) bindings[6],
                (TextView) bindings[8]
        );
        this.containerLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyLayout.setTag(null);
        this.icon.setTag(null);
        this.divider.setTag(null);
        this.dateText.setTag(null);
        // Tags every root view, so the binding can be found from any of them.
        setRootTag(root);
        // mark everything dirty and request a rebind
        synchronized (this) {
            // Bit 1 marks the single first pass; executeBindings clears it with nothing to apply.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the mask is the whole bind, since no view depends on a variable.
            mDirtyFlags = 0;
        }
    }

    // Marks every binding dirty again, with the same flags the constructor starts with.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // The layout observes no fields, so no field change asks for a rebind.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so field changes never request a rebind.
        return false;
    }
}
