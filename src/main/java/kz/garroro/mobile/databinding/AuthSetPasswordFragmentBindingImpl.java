/*
 * Binds the set-password layout, which has no variables, to a single click handler that hides the
 * soft keyboard when the inner LinearLayout is tapped. The constructor maps five slots and hands
 * the two fields, the scroll view and the button to the superclass. It keeps the LinearLayout from
 * slot 1, creates the callback and calls invalidateAll. That sets bit 0x1, and the next
 * executeBindings attaches the listener and clears the flag.
 */
package kz.garroro.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.UiUtils;

public class AuthSetPasswordFragmentBindingImpl extends AuthSetPasswordFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 2 to 4 are found by view id. Slots 0 and 1, the scroll view and the
        // LinearLayout, are located by layout tags, which the constructor then clears.
        sViewsWithIds.put(R.id.password_set, 2);
        sViewsWithIds.put(R.id.password_confirm, 3);
        sViewsWithIds.put(R.id.submit, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public AuthSetPasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AuthSetPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.fields.TextField) bindings[3]
            , (kz.garroro.mobile.view.fields.TextField) bindings[2]
            , (ScrollView) bindings[0]
            , (Button) bindings[4]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.setPasswordScroll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }
	
	@Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it is what makes executeBindings attach the click
                // listener.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset in one locked step, so an invalidateAll that arrives
            // during the update sets the flag again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is ignored because callback 1 is the only one; the tapped view is passed on.
        UiUtils.hideKeyboard(callbackArg_0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
