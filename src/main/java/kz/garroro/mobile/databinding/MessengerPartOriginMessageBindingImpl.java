/*
 * Concrete binding for the origin-message layout, built from an array of root views rather than a
 * single root. It locates the marker view and the text view and clears their binding tags. It
 * holds no variables, so setVariable stores nothing, and executeBindings only clears the dirty
 * word.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessengerPartOriginMessageBindingImpl extends MessengerPartOriginMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings scans every root in the array and collects the 2 bound views.
     */
    public MessengerPartOriginMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    /**
     * roots[0] serves as the binding root. Slot 0 becomes the marker and slot 1 the TextView
     * originMsg.
     */
    private MessengerPartOriginMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.view.View) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.marker.setTag(null);
        this.originMsg.setTag(null);
        // Tags each root, so that bind can later find this binding from any of them.
        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Sets a single dirty bit, 0x1, so hasPendingBindings reports true until the next
     * executeBindings pass clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
