/*
 * Shows one string in a DetailedInfoTextView and relays that view's link-viewed and link-clicked
 * events to act. setObj marks bit 0x2, so the next pass rewrites the text. A full rebind also sets
 * the text and attaches both link callbacks through the DetailedInfoTextViewKt helpers. Each
 * callback reads mAct when its event fires and does nothing while it is null.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaymentsDetailedInfoItemBindingImpl extends PaymentsDetailedInfoItemBinding implements kz.garroro.mobile.generated.callback.OnDetailedInfoLinkClicked.Listener, kz.garroro.mobile.generated.callback.OnDetailedInfoLinkViewed.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed. mapBindings fills both slots, the root and the text view, so the
        // count passed is 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextView mboundView1;
    // listeners
    @Nullable
    private final kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkClicked mCallback89;
    @Nullable
    private final kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkViewed mCallback88;

    public PaymentsDetailedInfoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PaymentsDetailedInfoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable fields are tracked.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback89 = new kz.garroro.mobile.generated.callback.OnDetailedInfoLinkClicked(this, 2);
        mCallback88 = new kz.garroro.mobile.generated.callback.OnDetailedInfoLinkViewed(this, 1);
        // Sets 0x4 and schedules the first pass, which sets the text and attaches both callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks in executeBindings, so a full rebind sets the text and
                // reinstalls the callbacks.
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
        // Id 1 maps to act and id 2 maps to obj. Any other id returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct) variable);
        }
        else if (2 == variableId) {
            setObj((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable java.lang.String Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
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
        // Copies and clears the flags under the lock so a setter running during the pass schedules
        // a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String obj = mObj;
        // Runs when obj changed or on a full rebind. For example, flags of 0x2 give 0x2 & 0x6 =
        // 0x2. A null obj is passed to setText as is.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setText(obj);
        }
        // Only a full rebind attaches the callbacks, because they look up mAct themselves on every
        // event.
        if ((dirtyFlags & 0x4L) != 0) {

            kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextViewKt.onDetailedInfoLinkViewed(this.mboundView1, mCallback88);
            kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextViewKt.onDetailedInfoLinkClicked(this.mboundView1, mCallback89);
        }
    }
    @Override
    public final void _internalCallbackOnLinkClicked(int sourceId , java.lang.String linkUrl) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {



            act.onDetailedInfoLinkClicked(linkUrl);
        }
    }
    @Override
    public final void _internalCallbackOnLinkViewed(int sourceId , java.lang.String linkUrl) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.payments.process.view.DetailedInfoAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {



            act.onDetailedInfoLinkViewed(linkUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
