/*
 * Binds a HistoryBillItem and a HistoryBillDialogAct to the bill dialog's views. setObj, setAct
 * and invalidateAll only record bits in mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits, derives texts, visibilities, the matrix code icon and the
 * repeat button's alpha from the item, and writes them to the views in one pass. Bits above 0x4
 * exist only in the local copy during that pass, where they select which conditional values get
 * computed. Button clicks reach _internalCallbackOnClick by numeric source id, which forwards them
 * to the act read at click time.
 */
package kz.garroro.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.math.BigDecimal;

import kz.garroro.mobile.R;
import kz.garroro.mobile.common.Currency;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.common.model.MatrixType;
import kz.garroro.mobile.modules.payments.main.model.BillMatrix;
import kz.garroro.mobile.modules.payments.main.model.BillRetryAction;
import kz.garroro.mobile.modules.payments.main.model.HistoryBillItem;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialogAct;
import kz.garroro.mobile.utils.DecimalUtils;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

/**
 * Implementing OnClickListener.Listener lets each numbered OnClickListener route its click back
 * into _internalCallbackOnClick with its id.
 */
public class PaymentsMainHistoryBillDialogBindingImpl extends PaymentsMainHistoryBillDialogBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without bound expressions are found by id and placed in slots 15 to 28 of the
        // 29-slot array; the constructor's casts rely on these slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.approved_payment_linear_layout, 16);
        sViewsWithIds.put(R.id.approved_payment_layout, 17);
        sViewsWithIds.put(R.id.line, 18);
        sViewsWithIds.put(R.id.service_description, 19);
        sViewsWithIds.put(R.id.valueTextView, 20);
        sViewsWithIds.put(R.id.amount_blog, 21);
        sViewsWithIds.put(R.id.paid_sum_info, 22);
        sViewsWithIds.put(R.id.paidSumTextView, 23);
        sViewsWithIds.put(R.id.paid_fee_info, 24);
        sViewsWithIds.put(R.id.paidFeeTextView, 25);
        sViewsWithIds.put(R.id.line1, 26);
        sViewsWithIds.put(R.id.footer_view, 27);
        sViewsWithIds.put(R.id.bottom_barrier, 28);
    }
    /**
     * Shows the QR or barcode icon chosen in executeBindings.
     */
    @NonNull
    private final ImageView mboundView10;
    /**
     * Shows the show-QR or show-barcode string, formatted with the service name.
     */
    @NonNull
    private final TextView mboundView11;
    /**
     * Each callback carries a source id from 1 to 6 matching a case in _internalCallbackOnClick;
     * they are created once and attached on full invalidations.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback2;

    public PaymentsMainHistoryBillDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryBillDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot casts follow the superclass parameter order, not slot order; for example, slot 21
        // becomes amountBlog and slot 1 becomes closeButton.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[21]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[16]
            , (Barrier) bindings[28]
            , (ImageButton) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[27]
            , (LinearLayout) bindings[12]
            , (View) bindings[18]
            , (View) bindings[26]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[13]
            , (ScrollView) bindings[15]
            , (RelativeLayout) bindings[19]
            , (IconView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (ImageButton) bindings[2]
            , (TextView) bindings[20]
            );
        // Leaves the tag of each bound view null once it has been mapped.
        this.closeButton.setTag(null);
        this.constraintLayout.setTag(null);
        this.fullReceiptButton.setTag(null);
        this.matrixCode.setTag(null);
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.paidFeeValueTextView.setTag(null);
        this.paidSumValueTextView.setTag(null);
        this.paymentCancelButton.setTag(null);
        this.repeatButton.setTag(null);
        this.serviceLogo.setTag(null);
        this.serviceName.setTag(null);
        this.serviceParameters.setTag(null);
        this.serviceTextView.setTag(null);
        this.shareQr.setTag(null);
        setRootTag(root);
        // Ids 1 to 6 are later attached to close, share, matrix code, full receipt, repeat and
        // payment cancel respectively.
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 6);
        mCallback2 = new OnClickListener(this, 2);
        // The first executeBindings after construction therefore attaches the listeners and fills
        // every view, even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: pending act or obj bits are dropped, since bit 0x4
                // alone already makes executeBindings recompute everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any of bits 0x1, 0x2 or 0x4 is still set, including after only setAct.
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
        // Id 1 carries the act and id 2 the item; any other id returns false and changes nothing.
        if (1 == variableId) {
            setAct((HistoryBillDialogAct) variable);
        }
        else if (2 == variableId) {
            setObj((HistoryBillItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is set, but no view depends on it; click callbacks read mAct when clicked, so the
     * new act applies without any view changes.
     */
    public void setAct(@Nullable HistoryBillDialogAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 makes the next executeBindings recompute every text, visibility, icon and alpha from
     * the new item.
     */
    public void setObj(@Nullable HistoryBillItem Obj) {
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
        // Copying and zeroing mDirtyFlags under the lock means setters called during binding set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HistoryBillItem obj = mObj;
        String objGetIconUrl = null;
        String objGetCategoryName = null;
        String objGetSubscriptionDescription = null;
        String objGetServiceName = null;
        BillMatrix objGetMatrixCode = null;
        String formattedFee = null;
        String formattedAmount = null;
        boolean objGetMatrixCodeNotNull = false;
        boolean objGetMatrixCodeNull = false;
        boolean objGetRetryActionNotNull = false;
        int matrixCodeVisibility = 0;
        int fullReceiptVisibility = 0;
        int paymentCancelVisibility = 0;
        float repeatButtonAlpha = 0;

        // Bits 0x2 or 0x4 mean the item changed or everything was invalidated; both cases need all
        // item-derived values.
        if ((dirtyFlags & 0x6L) != 0) {
                BillRetryAction objGetRetryAction = null;
                BigDecimal objFee = null;
                BigDecimal objAmount = null;
                String objGetPdfUrl = null;
                boolean objIsCancellable = false;

                // With a null item every read stays null or false, so the matrix code, full
                // receipt and cancel views are hidden and alpha is 0.5.
                if (obj != null) {
                    // read obj.matrixCode
                    objGetMatrixCode = obj.getMatrixCode();
                    // read obj.categoryName
                    objGetCategoryName = obj.getCategoryName();
                    // read obj.subscriptionDescription
                    objGetSubscriptionDescription = obj.getSubscriptionDescription();
                    // read obj.retryAction
                    objGetRetryAction = obj.getRetryAction();
                    // read obj.serviceName
                    objGetServiceName = obj.getServiceName();
                    // read obj.fee
                    objFee = obj.getFee();
                    // read obj.pdfUrl
                    objGetPdfUrl = obj.getPdfUrl();
                    // read obj.cancellable
                    objIsCancellable = obj.isCancellable();
                    // read obj.iconUrl
                    objGetIconUrl = obj.getIconUrl();
                    // read obj.amount
                    objAmount = obj.getAmount();
                }
                objGetMatrixCodeNotNull = (objGetMatrixCode) != (null);
                objGetMatrixCodeNull = (objGetMatrixCode) == (null);
                objGetRetryActionNotNull = (objGetRetryAction) != (null);
                // The fee is formatted with the third argument true and the amount with false,
                // both in KZT.
                formattedFee = DecimalUtils.formatAmount(objFee, Currency.KZT, true);
                boolean objGetPdfUrlNull = (objGetPdfUrl) == (null);
                formattedAmount = DecimalUtils.formatAmount(objAmount, Currency.KZT, false);

                // Bit 0x400 records that a matrix code exists, which enables the barcode type
                // check after this block.
                if(objGetMatrixCodeNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(objGetMatrixCodeNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x20000L) != 0) {
                    if(objGetMatrixCodeNull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // Bit 0x20000 marks a missing retry action and selects the fallback repeat button
                // visibility computed below.
                if((dirtyFlags & 0x6L) != 0) {
                    if(objGetRetryActionNotNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(objGetPdfUrlNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(objIsCancellable) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read obj.retryAction.enabled
                boolean objGetRetryActionIsEnabled = objGetRetryAction != null && objGetRetryAction.isEnabled();
                if((dirtyFlags & 0x6L) != 0) {
                    if(objGetRetryActionIsEnabled) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // Example: matrix code present, pdfUrl null, cancellable true and retry action
                // enabled give matrixCode VISIBLE, fullReceipt GONE, paymentCancel VISIBLE and
                // alpha 1.0.
                matrixCodeVisibility = objGetMatrixCodeNull ? View.GONE : View.VISIBLE;
                fullReceiptVisibility = objGetPdfUrlNull ? View.GONE : View.VISIBLE;
                paymentCancelVisibility = objIsCancellable ? View.VISIBLE : View.GONE;
                // A disabled or missing retry action dims the repeat button to 0.5; its visibility
                // is decided separately.
                repeatButtonAlpha = objGetRetryActionIsEnabled ? 1.0f : 0.5f;
        }

        // Only a matrix code whose type equals MatrixType.BARCODE counts as a barcode; any other
        // type, or no code, uses the QR variants.
        boolean objGetMatrixCodeIsBarcode = false;
        if ((dirtyFlags & 0x400L) != 0) {
            objGetMatrixCodeIsBarcode = (objGetMatrixCode != null ? objGetMatrixCode.getMatrixType() : null) == MatrixType.BARCODE;
        }
        int repeatButtonVisibility = 0;
        if ((dirtyFlags & 0x20000L) != 0) {
            // without a retry action the button keeps its space only when there is no matrix code
            repeatButtonVisibility = objGetMatrixCodeNull ? View.INVISIBLE : View.GONE;
        }
        Drawable matrixCodeIcon = null;
        if ((dirtyFlags & 0x6L) != 0) {
            if (!objGetMatrixCodeNotNull) {
                objGetMatrixCodeIsBarcode = false;
            }
            // Any retry action overrides the fallback and makes the button VISIBLE; for example,
            // no matrix code and no retry action leave it INVISIBLE, and a matrix code without a
            // retry action leaves it GONE.
            if (objGetRetryActionNotNull) {
                repeatButtonVisibility = View.VISIBLE;
            }
            // Bits 0x10000 and 0x8000 decide which of the two formatted strings is built below, so
            // only the one that will be shown is requested from resources.
            if (objGetMatrixCodeIsBarcode) {
                    dirtyFlags |= 0x4000L | 0x10000L;
            }
            else {
                    dirtyFlags |= 0x2000L | 0x8000L;
            }
            matrixCodeIcon = AppCompatResources.getDrawable(mboundView10.getContext(),
                    objGetMatrixCodeIsBarcode ? R.drawable.ic_bar_icon : R.drawable.ic_qr_icon);
        }
        else {
            // Reached when only the act bit is set; nothing below writes to the views in that
            // case.
            objGetMatrixCodeIsBarcode = false;
            repeatButtonVisibility = 0;
        }
        String showBarcodeText = null;
        if ((dirtyFlags & 0x10000L) != 0) {
            showBarcodeText = mboundView11.getResources().getString(R.string.payment_history_bill_show_barcode, objGetServiceName);
        }
        String showQrText = null;
        if ((dirtyFlags & 0x8000L) != 0) {
            showQrText = mboundView11.getResources().getString(R.string.payment_history_bill_show_qr, objGetServiceName);
        }
        String matrixCodeText = null;
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: a BARCODE matrix code yields the show-barcode string formatted with the
            // service name, paired with the bar icon; otherwise the show-QR string and QR icon are
            // used.
            matrixCodeText = objGetMatrixCodeIsBarcode ? showBarcodeText : showQrText;
        }

        // Listeners are attached only on a full invalidation, which the constructor triggers; they
        // never need replacing because they read mAct and mObj when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.closeButton.setOnClickListener(mCallback1);
            this.fullReceiptButton.setOnClickListener(mCallback4);
            this.matrixCode.setOnClickListener(mCallback3);
            this.paymentCancelButton.setOnClickListener(mCallback6);
            this.repeatButton.setOnClickListener(mCallback5);
            this.shareQr.setOnClickListener(mCallback2);
        }
        // Every item-derived value is written in one pass, so a new item or a full invalidation
        // resets all of these views together.
        if ((dirtyFlags & 0x6L) != 0) {

            this.fullReceiptButton.setVisibility(fullReceiptVisibility);
            this.matrixCode.setVisibility(matrixCodeVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView10, matrixCodeIcon);
            TextViewBindingAdapter.setText(this.mboundView11, matrixCodeText);
            TextViewBindingAdapter.setText(this.paidFeeValueTextView, formattedFee);
            TextViewBindingAdapter.setText(this.paidSumValueTextView, formattedAmount);
            this.paymentCancelButton.setVisibility(paymentCancelVisibility);
            this.repeatButton.setVisibility(repeatButtonVisibility);
            IconViewKt.bindIconUrl(this.serviceLogo, objGetIconUrl);
            TextViewBindingAdapter.setText(this.serviceName, objGetServiceName);
            TextViewBindingAdapter.setText(this.serviceParameters, objGetSubscriptionDescription);
            TextViewBindingAdapter.setText(this.serviceTextView, objGetCategoryName);

            // setAlpha is applied only when getBuildSdkInt reports API level 11 or higher, where
            // View.setAlpha exists.
            if (getBuildSdkInt() >= 11) {

                this.repeatButton.setAlpha(repeatButtonAlpha);
            }
        }
    }
    /**
     * Dispatches on the id given to each OnClickListener; each case reads the current act and does
     * nothing when it is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                HistoryBillDialogAct act = mAct;
                if (act != null) {
                    act.onClose();
                }
                break;
            }
            case 2: {
                HistoryBillDialogAct act = mAct;
                if (act != null) {
                    act.onShare();
                }
                break;
            }
            case 3: {
                HistoryBillDialogAct act = mAct;
                if (act != null) {
                    act.onShowMatrixCode();
                }
                break;
            }
            // Also needs a non-null item and passes obj.getPdfUrl() as read at click time.
            case 4: {
                HistoryBillDialogAct act = mAct;
                HistoryBillItem obj = mObj;
                if (act != null && obj != null) {
                    act.onFullReceipt(obj.getPdfUrl());
                }
                break;
            }
            case 5: {
                HistoryBillDialogAct act = mAct;
                if (act != null) {
                    act.onRepeat();
                }
                break;
            }
            case 6: {
                HistoryBillDialogAct act = mAct;
                if (act != null) {
                    act.onPaymentCancelAlertShow();
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x4; only bits 0x1,
     * 0x2 and 0x4 are ever stored here.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
