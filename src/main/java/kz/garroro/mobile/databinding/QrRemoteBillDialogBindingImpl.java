/*
 * Drives the remote bill dialog: the constructor finds 21 views, the close and share buttons get
 * click callbacks with source ids 1 and 2 that call act.onClose() and act.onShare(), and
 * executeBindings fills the title, logo, paid amount and paid fee from a QrRemoteBillItem.
 * mDirtyFlags uses three bits, 0x1 for act, 0x2 for obj and 0x4 for full invalidation; setters and
 * invalidateAll only set bits and request a rebind. executeBindings refreshes obj-derived views on
 * 0x2 or 0x4 and attaches listeners only on 0x4.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class QrRemoteBillDialogBindingImpl extends QrRemoteBillDialogBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions get fixed slots 7 to 20 so mapBindings can still place
        // them in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.approved_payment_linear_layout, 8);
        sViewsWithIds.put(R.id.approved_payment_layout, 9);
        sViewsWithIds.put(R.id.serviceTextView, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.service_description, 12);
        sViewsWithIds.put(R.id.valueTextView, 13);
        sViewsWithIds.put(R.id.amount_blog, 14);
        sViewsWithIds.put(R.id.paid_sum_info, 15);
        sViewsWithIds.put(R.id.paidSumTextView, 16);
        sViewsWithIds.put(R.id.paid_fee_info, 17);
        sViewsWithIds.put(R.id.paidFeeTextView, 18);
        sViewsWithIds.put(R.id.line1, 19);
        sViewsWithIds.put(R.id.footer_view, 20);
    }
    /**
     * Calls back with source id 2 for the share button; mCallback78 below uses id 1 for the close
     * button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback79;
    @Nullable
    private final android.view.View.OnClickListener mCallback78;

    // outstanding updates
    private long mDirtyFlags = -1L;

    public QrRemoteBillDialogBindingImpl(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // 21 slots: 0 is the root ConstraintLayout, 1 to 6 hold the views bound by expressions
        // (close, share, logo, title, paid sum, paid fee), and 7 to 20 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private QrRemoteBillDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.RelativeLayout) bindings[12]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            );
        // Only the root and slots 1 to 6 have their tags cleared; the id-mapped views keep theirs.
        this.closeButton.setTag(null);
        this.constraintLayout.setTag(null);
        this.paidFeeValueTextView.setTag(null);
        this.paidSumValueTextView.setTag(null);
        this.serviceLogo.setTag(null);
        this.shareQr.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback79 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback78 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidation bit so the first binding pass attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 1 is act and 2 is obj; any other id returns false so the caller knows it was
        // not handled.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.qr.model.QrRemoteBillItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 is outside both masks tested in executeBindings, so a new act changes no
            // view; clicks read mAct directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.qr.model.QrRemoteBillItem Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 is inside mask 0x6, so the next pass rereads every obj field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so a setter running during this pass leaves its
            // bit for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String objGetTitle = null;
        // localize variables for thread safety
        kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct act = mAct;
        kz.garroro.mobile.modules.qr.model.QrRemoteBillItem obj = mObj;
        java.lang.String objFeeKztFormatKztTrue = null;
        String objIconUrl = null;
        java.lang.String objAmountKztFormatKztFalse = null;
        java.math.BigDecimal objFee = null;
        java.math.BigDecimal objAmount = null;

        // Mask 0x6 selects obj changes and full invalidation: after only setObj the snapshot is
        // 0x2 and 0x2 & 0x6 is 2, so the views refresh; after only setAct it is 0x1 and 0x1 & 0x6
        // is 0, so nothing is read.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null obj the title and icon URL stay null, and formatAmount is still
                // called, with null fee and amount.
                if (obj != null) {
                    // read obj.getTitle()
                    objGetTitle = obj.getTitle();
                    // read obj.fee
                    objFee = obj.getFee();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.amount
                    objAmount = obj.getAmount();
                }


                // read kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.fee,kz.garroro.mobile.common.Currency.KZT,true)
                objFeeKztFormatKztTrue = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objFee, kz.garroro.mobile.common.Currency.KZT, true);
                // read kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.amount,kz.garroro.mobile.common.Currency.KZT,false)
                objAmountKztFormatKztFalse = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objAmount, kz.garroro.mobile.common.Currency.KZT, false);
        }
        // The callbacks are created once in the constructor, so this attaches the same objects on
        // each full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.closeButton.setOnClickListener(mCallback78);
            this.shareQr.setOnClickListener(mCallback79);
        }
        // Same mask as the read block, so the views are written exactly when their values were
        // computed.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paidFeeValueTextView, objFeeKztFormatKztTrue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paidSumValueTextView, objAmountKztFormatKztFalse);
            // Hands the icon URL, possibly null, to IconViewKt.bindIconUrl for serviceLogo.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.serviceLogo, objIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objGetTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is the close button and 2 the share button; other ids fall through with no
        // action.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct act = mAct;
                boolean actJavaLangObjectNull = false;



                // mAct was copied once, so this null check and the call below see the same object
                // even if setAct runs meanwhile.
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    // A null act makes the tap do nothing.
                    act.onClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                kz.garroro.mobile.modules.qr.view.QrRemoteBillDialogAct act = mAct;
                boolean actJavaLangObjectNull = false;



                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    // Share is likewise skipped while act is null.
                    act.onShare();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
