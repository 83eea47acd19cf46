/*
 * Concrete binding for the webpage fragment layout. mapBindings walks the root FrameLayout and
 * fills one slot per id listed in the static table, and the constructor casts each slot into the
 * parent's fields. A single dirty bit, guarded by the instance lock, records whether a binding
 * pass is pending. With no variables or observable fields, each pass only clears that bit.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WebpageFragmentBindingImpl extends WebpageFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // webpage_view takes slot 1, webpage_error slot 2 and webpage_progress slot 3; slot 0
        // holds the root FrameLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kz.garroro.mobile.R.id.webpage_view, 1);
        sViewsWithIds.put(kz.garroro.mobile.R.id.webpage_error, 2);
        sViewsWithIds.put(kz.garroro.mobile.R.id.webpage_progress, 3);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public WebpageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the three id slots plus the root. The constructor then reads bindings[2] as
        // the error layout, bindings[3] as the progress bar and bindings[1] as the web page view,
        // matching the parent's parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebpageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.layouts.WebPageErrorLayout) bindings[2]
            , (kz.garroro.mobile.view.widgets.AnimatedProgressBar) bindings[3]
            , (kz.garroro.mobile.core.web.WebPageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // setRootTag then stores this binding on the root, which lets DataBindingUtil.getBinding
        // return this instance from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with a single bit; any nonzero value makes
                // hasPendingBindings return true.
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
            // Nothing is stored for any id, and the method reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This is the only place the flag returns to 0, so a pass always ends with no pending
            // bindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
