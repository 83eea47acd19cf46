package app.seller;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.binding2.BaseBinding;

/**
 * Binding of the core UI's seller_parameter layout: the root LinearLayout (index 0) with the
 * parameter's title (index 1) and value (index 2) TextViews. Built by
 * kz.garroro.core_ui.common.DataBinderMapperImpl, which gathers the views, resets the dirty flags
 * and asks for the first rebind through the public members below.
 */
public final class SellerParameterBinding extends BaseBinding {
    /** View id -> index in the gathered view array. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewsWithIds.put(kz.garroro.mobile.R.id.seller_parameter_title, 1);
        viewsWithIds.put(kz.garroro.mobile.R.id.seller_parameter_value, 2);
    }

    public SellerParameterBinding(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }

    /** Gathers the views of a seller_parameter root: ViewDataBinding.mapBindings, open to the mapper. */
    public static Object[] mapBindings(View root, int count, SparseIntArray ids) {
        return mapBindings((DataBindingComponent) null, root, count, null, ids);
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
