/*
 * Concrete binding for the bill dialog that turns four button taps into calls on the BillDialogAct
 * variable. The constructor maps ten view slots and creates one OnClickListener per button, with
 * source ids 1 to 4. invalidateAll marks a full rebind, so the first executeBindings attaches
 * those listeners. Every tap comes back through _internalCallbackOnClick, which reads mAct and
 * mObj at that moment, so later setAct or setObj calls take effect without reattaching anything.
 * mDirtyFlags is shared by the setters and executeBindings and is only touched under the instance
 * lock.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersBillDialogBindingImpl extends TransfersBillDialogBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 4 are the tagged buttons (close, share, subscribe,
        // repeat); these ids fill slots 5 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.bill_layout, 6);
        sViewsWithIds.put(R.id.footer_view, 7);
        sViewsWithIds.put(R.id.add_subscription_icon, 8);
        sViewsWithIds.put(R.id.add_subscription_text, 9);
    }
    /**
     * Each listener carries the source id given at construction, which selects the case in
     * _internalCallbackOnClick; mCallback76, for instance, is built with id 4 and runs onRepeat.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback76;
    @Nullable
    private final android.view.View.OnClickListener mCallback74;
    @Nullable
    private final android.view.View.OnClickListener mCallback75;
    @Nullable
    private final android.view.View.OnClickListener mCallback73;

    public TransfersBillDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TransfersBillDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (kz.garroro.mobile.modules.transfers.main.views.TransfersBillLayoutWidget) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views, leaving the view tags
        // free for other use.
        this.addSubscribeButton.setTag(null);
        this.billDialogRoot.setTag(null);
        this.closeButton.setTag(null);
        this.repeatButton.setTag(null);
        this.shareQr.setTag(null);
        setRootTag(root);
        mCallback76 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 4);
        mCallback74 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback75 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 3);
        mCallback73 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Runs after the listeners exist, so the rebind it schedules has non-null listeners to
        // install.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means full rebind and is the only bit executeBindings acts on; 0x1 and
                // 0x2 come from setAct and setObj.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is act and 2 is obj, the same ids the setters pass to
        // notifyPropertyChanged; any other id is rejected with false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // No view reads act directly, so this bit only keeps hasPendingBindings true until the
            // next executeBindings clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData Obj) {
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
        // Takes and clears the flags in one locked step, so a setter running meanwhile sets bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct act = mAct;
        kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData obj = mObj;
        // Listeners are attached only on a full rebind; because they read the variables lazily,
        // changing act or obj needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.addSubscribeButton.setOnClickListener(mCallback75);
            this.closeButton.setOnClickListener(mCallback73);
            this.repeatButton.setOnClickListener(mCallback76);
            this.shareQr.setOnClickListener(mCallback74);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.onClose();
                }
                break;
            }
            case 2: {
                kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.onShare();
                }
                break;
            }
            case 3: {
                kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct act = mAct;
                // obj is read alongside act because the subscribe button toggles: a receipt with
                // no subscription id is subscribed by its transfer id, otherwise that subscription
                // id is removed.
                kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData obj = mObj;
                // obj != null
                boolean objJavaLangObjectNull = false;



                objJavaLangObjectNull = (obj) != (null);
                // A null receipt skips both branches, so the tap does nothing even when act is
                // set.
                if (objJavaLangObjectNull) {




                    java.lang.String subscriptionId = obj.getSubscriptionId();

                    boolean subscriptionIdJavaLangObjectNull = false;



                    subscriptionIdJavaLangObjectNull = (subscriptionId) == (null);
                    // Example: a null subscriptionId leads to
                    // act.addSubscription(obj.getTransferId()), while subscriptionId "s1" leads to
                    // act.removeSubscription("s1").
                    if (subscriptionIdJavaLangObjectNull) {


                        // act != null
                        boolean actJavaLangObjectNull = false;



                        actJavaLangObjectNull = (act) != (null);
                        if (actJavaLangObjectNull) {




                            act.addSubscription(obj.getTransferId());
                        }
                    }
                    else {


                        // act != null
                        boolean actJavaLangObjectNull = false;



                        actJavaLangObjectNull = (act) != (null);
                        if (actJavaLangObjectNull) {




                            act.removeSubscription(subscriptionId);
                        }
                    }
                }
                break;
            }
            case 4: {
                kz.garroro.mobile.modules.transfers.main.views.bindings.BillDialogAct act = mAct;
                // act != null
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {

                    act.onRepeat();
                }
                break;
            }
        }
    }
}
