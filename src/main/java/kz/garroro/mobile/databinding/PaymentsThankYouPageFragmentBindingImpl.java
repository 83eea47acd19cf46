/*
 * Fills the thank-you screen from a ThankYouPageObj and routes its two taps to a ThankYouPageAct.
 * The description, amount and title go into three TextViews whenever obj changes or a full rebind
 * runs. The listeners for the history row and the back button are attached only on a full rebind.
 * Taps arrive in _internalCallbackOnClick keyed by the source id given to each listener: 1 for the
 * history row, which opens the history or shows a barcode depending on obj, and 2 for the back
 * button.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment;

public class PaymentsThankYouPageFragmentBindingImpl extends PaymentsThankYouPageFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id map fills slots 6 to 10 with views that carry no bound value. Slots 1 to 5 hold
        // the views that have expressions or listeners and are found through their binding tags,
        // and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrow_right, 6);
        sViewsWithIds.put(R.id.pcm_widget_layout, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.container_button, 9);
        sViewsWithIds.put(R.id.navigate_action, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public PaymentsThankYouPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PaymentsThankYouPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's field order, so the slots are out of sequence:
        // addToSubscription from slot 4 comes first and amount from slot 1 second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.Button) bindings[10]
            , (kz.garroro.mobile.core.pcm.view.widgets.PcmWidget) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared only on views found by tag (slots 0 to 5); the id-mapped views in slots
        // 6 to 10 are left as they are.
        this.addToSubscription.setTag(null);
        this.amount.setTag(null);
        this.backToPayments.setTag(null);
        this.goToHistory.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recipientName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        mCallback8 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is the full-rebind bit, so the first pass fills the labels and attaches both
            // listeners.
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
        // Ids 1 and 2 are the same numbers that setAct and setObj pass to notifyPropertyChanged.
        // Any other id is refused with false, and a value of the wrong type throws
        // ClassCastException.
        if (1 == variableId) {
            setAct((ThankYouPageFragment.ThankYouPageAct) variable);
        }
        else if (2 == variableId) {
            setObj((ThankYouPageFragment.ThankYouPageObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable ThankYouPageFragment.ThankYouPageAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // The bit is set under the lock so it cannot be lost between executeBindings reading
            // the flags and zeroing them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable ThankYouPageFragment.ThankYouPageObj Obj) {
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
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter called during this
            // pass sets a bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThankYouPageFragment.ThankYouPageAct act = mAct;
        java.lang.String objDescription = null;
        java.lang.String objAmount = null;
        java.lang.String objTitle = null;
        kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment.ThankYouPageObj obj = mObj;

        // 0x6 matches obj (0x2) or a full rebind (0x4), and a null obj leaves all three strings
        // null, which blanks the labels. For example, setObj alone gives flags 0x2: the labels
        // update and the listeners are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {
                if (obj != null) {
                    // read obj.description
                    objDescription = obj.getDescription();
                    // read obj.amount
                    objAmount = obj.getAmount();
                    // read obj.title
                    objTitle = obj.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addToSubscription, objDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, objAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipientName, objTitle);
        }
        // Both listener fields are final, so only the full-rebind bit attaches them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backToPayments.setOnClickListener(mCallback8);
            this.goToHistory.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with: 1 for the history row and 2 for the
        // back button. Other values fall through and do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ThankYouPageFragment.ThankYouPageAct act = mAct;
                ThankYouPageFragment.ThankYouPageObj obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;
                // obj.barcodeType == null
                boolean javaLangObjectNull = false;
                // obj.barcodeType
                java.lang.Object objBarcodeType = null;

                actJavaLangObjectNull = (act) != (null);
                objJavaLangObjectNull = (obj) != (null);
                javaLangObjectNull = false;
                // With a null obj the tap does nothing even when act is set, because the barcode
                // check needs obj.
                if (objJavaLangObjectNull) {

                    // read obj.barcodeType
                    objBarcodeType = obj.getBarcodeType();

                    javaLangObjectNull = (objBarcodeType) == (null);
                    // barcodeType chooses the action. A null type calls goToHistory, and any
                    // non-null value calls showBarcode, so an obj with a barcode type makes the
                    // history row show the barcode instead.
                    if (javaLangObjectNull) {
                        if (actJavaLangObjectNull) {
                            // method act.goToHistory()
                            act.goToHistory();
                        }
                    }
                    else {
                        if (actJavaLangObjectNull) {
                            // method act.showBarcode()
                            act.showBarcode();
                        }
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                ThankYouPageFragment.ThankYouPageAct act = mAct;

                actJavaLangObjectNull = (act) != (null);
                // Unlike case 1, this tap needs only act; obj is not read, so the button works
                // before any obj is set.
                if (actJavaLangObjectNull) {
                    act.backToPayments();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
