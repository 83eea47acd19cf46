/*
 * Renders one transfer history row from a HistoryItemObj and routes row clicks to a
 * TransferHistoryItemAct. setObj and setAct store their values, set a dirty bit and request a
 * rebind. executeBindings then reads the obj and its item once and pushes text, colours, icon and
 * visibility into the views, while the 0x4 pass attaches the row click listener. A click calls
 * act.onItemClick with obj.getItem() only when both act and obj are set, and mDirtyFlags under
 * synchronized(this) is the state shared between setters and binding.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;

/**
 * Its _internalCallbackOnClick receives clicks on the root container with source id 1.
 */
public class TransfersMainHistoryItemBindingImpl extends TransfersMainHistoryItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the three spacers are found by view id, in slots 9 to 11. The root and the eight
        // bound views fill slots 0 to 8 through mapBindings without ids.
        sViewsWithIds.put(R.id.space, 9);
        sViewsWithIds.put(R.id.space1, 10);
        sViewsWithIds.put(R.id.spaceHorizontal, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback28;

    public TransfersMainHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TransfersMainHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: amount 5, amountConverted 6, description 4, icon 1, message 8, source 2,
        // target 3, transferStatus 7, passed in the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (kz.garroro.mobile.view.widgets.FormatTextView) bindings[2]
            , (android.widget.Space) bindings[9]
            , (android.widget.Space) bindings[10]
            , (android.widget.Space) bindings[11]
            , (kz.garroro.mobile.view.widgets.FormatTextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding marker tags on the nine views that mapBindings found by tag.
        this.amount.setTag(null);
        this.amountConverted.setTag(null);
        this.description.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.source.setTag(null);
        this.target.setTag(null);
        this.transferStatus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new OnClickListener(this, 1);
        // Schedules the first bind with only 0x4 set, overwriting the all-ones initial field
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 also passes the 0x6 check, so a full invalidate
                // rebinds both the obj views and the listener.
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

    /**
     * Id 1 is act and id 2 is obj; any other id returns false, and a value of the wrong type
     * throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct Act) {
        // Stored outside the lock. Clicks read mAct when they happen, so the 0x1 bit alone changes
        // no view.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj Obj) {
        // Bit 0x2 makes the next executeBindings re-read every obj value and redraw the row.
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
            // Snapshot and clear under the lock so a setter that runs mid-bind leaves bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int objStatusColor = 0;
        java.lang.String objStatusDescription = null;
        int objStatusVisibility = 0;
        android.graphics.drawable.Drawable objStatusIconSource = null;
        java.lang.String objSource = null;
        java.lang.String objTarget = null;
        kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj obj = mObj;
        kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct act = mAct;
        java.lang.String objAmountFormattedTransferAmount = null;
        java.lang.String amountConvertedObjAmountConvertedValue = null;
        int objMessageVisibilityViewVISIBLEObjMessageVisibilityViewGONE = 0;
        java.lang.String objItemCategoryName = null;
        int objAmountConvertedVisibilityViewVISIBLEObjAmountConvertedVisibilityViewGONE = 0;
        kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem objItem = null;
        kz.garroro.mobile.common.Currency objItemTransferCurrency = null;
        java.math.BigDecimal objItemTransferAmount = null;
        java.lang.String objItemMessage = null;
        kz.garroro.mobile.modules.transfers.process.model.AmountCurrency objItemTransferForeignAmount = null;
        java.lang.String objItemSourceAccountTitle = null;
        java.lang.String objItemIconUrl = null;
        boolean objItemMessageNull = false;
        boolean objItemTransferForeignAmountNull = false;

        // 0x6 covers obj changes (0x2) and full invalidation (0x4). Example: setObj on a bound row
        // gives 0x2, and 0x2 & 0x6 is nonzero, so the row redraws; setAct alone gives 0x1, and 0x1
        // & 0x6 is 0, so no view is touched.
        if ((dirtyFlags & 0x6L) != 0) {

                // With obj null every local keeps its default: null strings and drawable, colour 0
                // and status visibility 0, which equals View.VISIBLE.
                if (obj != null) {
                    // read obj.statusIconSource
                    objStatusIconSource = obj.getStatusIconSource();
                    // read obj.source
                    objSource = obj.getSource();
                    // read obj.amountConvertedValue
                    amountConvertedObjAmountConvertedValue = obj.getAmountConvertedValue();
                    // read obj.statusDescription
                    objStatusDescription = obj.getStatusDescription();
                    // read obj.statusVisibility
                    objStatusVisibility = obj.getStatusVisibility();
                    // read obj.item
                    objItem = obj.getItem();
                    // read obj.statusColor
                    objStatusColor = obj.getStatusColor();
                    // read obj.target
                    objTarget = obj.getTarget();
                }


                // objItem stays null when obj is null or getItem returns null, which leaves every
                // item field null.
                if (objItem != null) {
                    // read obj.item.transferCurrency
                    objItemTransferCurrency = objItem.getTransferCurrency();
                    // read obj.item.transferAmount
                    objItemTransferAmount = objItem.getTransferAmount();
                    // read obj.item.categoryName
                    objItemCategoryName = objItem.getCategoryName();
                    // read obj.item.message
                    objItemMessage = objItem.getMessage();
                    // read obj.item.transferForeignAmount
                    objItemTransferForeignAmount = objItem.getTransferForeignAmount();
                    // read obj.item.sourceAccountTitle
                    objItemSourceAccountTitle = objItem.getSourceAccountTitle();
                    // read obj.item.iconUrl
                    objItemIconUrl = objItem.getIconUrl();
                }

                // read DecimalUtils.formatAmount(obj.item.transferAmount, obj.item.transferCurrency, false)
                objAmountFormattedTransferAmount = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objItemTransferAmount, objItemTransferCurrency, false);
                // read obj.item.message != null
                objItemMessageNull = (objItemMessage) != (null);
                // read obj.item.transferForeignAmount == null
                objItemTransferForeignAmountNull = (objItemTransferForeignAmount) == (null);
            // Visibility choices: a non-null item message gives View.VISIBLE for message, and null
            // gives GONE; a null foreign amount hides amountConverted with GONE, and any value
            // shows it. Example: message "Rent" with no foreign amount shows the message and hides
            // the converted amount.
            if((dirtyFlags & 0x6L) != 0) {
                if(objItemMessageNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objItemTransferForeignAmountNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read obj.item.message != null ? View.VISIBLE : View.GONE
                objMessageVisibilityViewVISIBLEObjMessageVisibilityViewGONE = ((objItemMessageNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.item.transferForeignAmount == null ? View.GONE : View.VISIBLE
                objAmountConvertedVisibilityViewVISIBLEObjAmountConvertedVisibilityViewGONE = ((objItemTransferForeignAmountNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // amount shows the status icon on its left and the amount formatted by
            // DecimalUtils.formatAmount from the item's transfer amount and currency. It is drawn
            // in the status colour, which amountConverted and transferStatus share.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.amount, objStatusIconSource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, objAmountFormattedTransferAmount);
            this.amount.setTextColor(objStatusColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountConverted, amountConvertedObjAmountConvertedValue);
            this.amountConverted.setTextColor(objStatusColor);
            // The converted text comes from obj.getAmountConvertedValue, but its visibility
            // depends on item.transferForeignAmount.
            this.amountConverted.setVisibility(objAmountConvertedVisibilityViewVISIBLEObjAmountConvertedVisibilityViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, objItemCategoryName);
            // bindIconUrl receives both the item icon URL and the source account title.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.icon, objItemIconUrl, objItemSourceAccountTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, objItemMessage);
            this.message.setVisibility(objMessageVisibilityViewVISIBLEObjMessageVisibilityViewGONE);
            // source and target are FormatTextViews and get setText directly instead of going
            // through TextViewBindingAdapter.
            this.source.setText(objSource);
            this.target.setText(objTarget);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transferStatus, objStatusDescription);
            this.transferStatus.setTextColor(objStatusColor);
            // transferStatus visibility is whatever int obj.getStatusVisibility returns.
            this.transferStatus.setVisibility(objStatusVisibility);
        }
        // Only invalidateAll and the initial all-ones value set 0x4, so the row listener is
        // attached on the first bind and after each full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback28);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean flag = false;
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj != null
        boolean objJavaLangObjectNull = false;
        // obj.getItem()
        kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem objGetItem = null;


        // A click needs both act and obj; with either one null nothing happens. Both are read once
        // into locals so the checks and the call see the same references, and the item from
        // getItem is passed on without a null check.
        actJavaLangObjectNull = (act) != (null);
        objJavaLangObjectNull = (obj) != (null);
        flag = (actJavaLangObjectNull) && (objJavaLangObjectNull);
        if (flag) {

            objGetItem = obj.getItem();

            act.onItemClick(objGetItem);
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
