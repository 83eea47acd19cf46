/*
 * Connects the views of the personal-check layout to one nullable Boolean variable and one click
 * handler. The constructor maps the layout into a seven-slot array, passes five views to the
 * superclass, keeps two more itself, and calls invalidateAll. setObj sets bit 0x1 of mDirtyFlags
 * and invalidateAll sets bit 0x2. executeBindings later takes and clears both bits under the
 * object's lock before it touches any view. The Boolean chooses which of two field groups is
 * visible, and a tap on the inner LinearLayout hides the soft keyboard.
 */
package kz.garroro.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.UiUtils;
import kz.garroro.mobile.view.fields.MaskedDateField;
import kz.garroro.mobile.view.fields.MaskedEditTextField;
import kz.garroro.mobile.view.fields.TextField;

public class AuthPersonalCheckFragmentBindingImpl extends AuthPersonalCheckFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 5 and 6 are found by view id. Slots 0 to 4 have no entry here, so mapBindings
        // locates them through their layout tags, and the constructor then clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name_edit_text, 5);
        sViewsWithIds.put(R.id.nextStepButton, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public AuthPersonalCheckFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AuthPersonalCheckFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ScrollView) bindings[0]
            , (MaskedDateField) bindings[4]
            , (MaskedEditTextField) bindings[3]
            , (TextField) bindings[5]
            , (Button) bindings[6]
            );
        this.authScrollView.setTag(null);
        this.birthDate.setTag(null);
        this.iinTextField.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }
	
	@Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 also passes the 0x3 test in executeBindings, so a full invalidation
                // reapplies the visibilities as well as the click listener.
                mDirtyFlags = 0x2L;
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
        // Only id 2 is accepted; any other id returns false and changes nothing.
        if (2 == variableId) {
            setObj((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setObj(@Nullable java.lang.Boolean Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This path sets bit 0x1 only, so the next executeBindings recomputes visibility but does
        // not reattach the click listener.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside one lock means a change made during the update
            // sets new flags instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean obj = mObj;
        int objViewVISIBLEViewGONE = 0;
        int objViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // a null obj counts as false
                boolean objBooleanValue = ViewDataBinding.safeUnbox(obj);
                if((dirtyFlags & 0x3L) != 0) {
                    if(objBooleanValue) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }


                // read obj ? View.VISIBLE : View.GONE
                objViewVISIBLEViewGONE = ((objBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj ? View.GONE : View.VISIBLE
                objViewGONEViewVISIBLE = ((objBooleanValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.birthDate.setVisibility(objViewGONEViewVISIBLE);
            this.iinTextField.setVisibility(objViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(objViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is not checked because only callback 1 exists.
        UiUtils.hideKeyboard(callbackArg_0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
