/*
 * Carries out the failed-item binding: a LinearLayout root with one button, whose clicks ask the
 * handler to retry a search. Setting either variable ORs a bit into the dirty flags and requests a
 * rebind. executeBindings takes a snapshot of the flags, then clears them. It attaches the click
 * listener only on the full-invalidate bit, because neither variable changes what the button
 * shows. On a click, the handler and the failed search are read at that moment and used only when
 * both are non-null.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.search.model.SearchFailedObj;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchErrorAct;

public class PaymentsGlobalSearchFailedItemBindingImpl extends PaymentsGlobalSearchFailedItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView1;
    /**
     * A click on this listener is routed back here as _internalCallbackOnClick with source id 1.
     */
    @NonNull
    private final View.OnClickListener mCallback126;

    public PaymentsGlobalSearchFailedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PaymentsGlobalSearchFailedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback126 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means full refresh; 0x1 and 0x2 are set by setAct and setObj.
                mDirtyFlags = 0x4L;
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
        // Id 1 goes to setAct and id 2 to setObj. Any other id returns false and leaves the
        // binding unchanged.
        if (1 == variableId) {
            setAct((GlobalSearchErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((SearchFailedObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable GlobalSearchErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // OR keeps other pending bits. For example, setAct after invalidateAll gives 0x4 | 0x1
            // = 0x5.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 1 are told before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable SearchFailedObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock, so a setter running at the same
            // time either lands in this pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GlobalSearchErrorAct act = mAct;
        SearchFailedObj obj = mObj;

        // With flags 0x5 the listener is set; with just 0x1 or 0x2 the button is left untouched.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback126);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        GlobalSearchErrorAct act = mAct;
        // The fields are copied to locals so that a setter on another thread cannot null them
        // between the check and the call.
        SearchFailedObj obj = mObj;
        boolean actJavaLangObjectNull = (act) != (null);
        boolean objJavaLangObjectNull = (obj) != (null);
        // If either variable is still unset, the click is ignored.
        if (actJavaLangObjectNull && objJavaLangObjectNull) {
            act.onWillRetrySearch(obj.getSearchText());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
