/*
 * Concrete binding for the transfer status layout. It locates the views, turns obj's fields into
 * texts, a color, a checked state and visibilities, and routes two clicks to act. All state runs
 * through the mDirtyFlags bit set: setAct ORs 0x1, setObj ORs 0x2, invalidateAll assigns 0x4, and
 * each requests a rebind. executeBindings then snapshots and clears the flags under the object
 * lock. It rewrites every obj-derived view when 0x2 or 0x4 is set, and it attaches the two click
 * listeners only when 0x4 is set. Clicks come back through _internalCallbackOnClick with the
 * source ids fixed in the constructor.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;

public class TransfersThankYouPageFragmentBindingImpl extends TransfersThankYouPageFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Registers views that carry ids but no bound expressions, so mapBindings places them in
        // slots 11 to 15. Slots 0 to 10 hold the root and the bound views, which are found by
        // their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrow_right, 11);
        sViewsWithIds.put(R.id.icon_progress, 12);
        sViewsWithIds.put(R.id.progressbar, 13);
        sViewsWithIds.put(R.id.pcm_widget, 14);
        sViewsWithIds.put(R.id.divider, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback122;
    /**
     * mCallback121 serves the receipt row (source id 1) and mCallback122 serves the back button
     * (source id 2).
     */
    private final android.view.View.OnClickListener mCallback121;

    public TransfersThankYouPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, slots 0 to 15, which must cover every index cast
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TransfersThankYouPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow the layout. For example, slot 1 is the title text, slot 8 the
        // subscription label and slot 10 the back button. The 0 is the observed-field count, which
        // matches the empty onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.view.View) bindings[15]
            , (android.widget.FrameLayout) bindings[12]
            , (kz.garroro.mobile.core.pcm.view.widgets.PcmWidget) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (kz.garroro.mobile.view.widgets.CustomSwitch) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tag slots are
        // free again after binding.
        this.addToSubscription.setTag(null);
        this.amount.setTag(null);
        this.amountInCurrency.setTag(null);
        this.backToTransfers.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recipientName.setTag(null);
        this.showReceipt.setTag(null);
        this.showReceiptDescription.setTag(null);
        this.showReceiptTitle.setTag(null);
        this.switcher.setTag(null);
        this.title.setTag(null);
        // Tags the root with this binding, so a later bind on the same root finds this instance
        // and does not map it again.
        setRootTag(root);
        // listeners
        mCallback122 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback121 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Forces the first pass to fill every view and attach both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 on its own passes both the 0x6 check for obj
                // views and the 0x4 check for listeners, so any pending 0x1 or 0x2 bit would add
                // nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setAct alone, even though that bit
            // updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 1 is act and id 2 is obj. Any other id returns false and changes nothing. A
        // value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        // variable id 1: act, 2: obj
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct Act) {
        // The field is stored before the bit is set, so the rebind sees the new act. With only 0x1
        // set, executeBindings skips both blocks, and the new act takes effect at the next click.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners with id 2 (obj) before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change inside obj never triggers a rebind by
        // itself.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock. A setter that runs during this pass sets fresh
        // bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objRecipientName = null;
        String addToSubscriptionText = null;
        kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct act = mAct;
        int objShowReceiptDetailsViewGONEViewGONE = 0;
        java.lang.Boolean objTemplateSaved = null;
        java.lang.String objAmountCurrencyStr = null;
        kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageObj obj = mObj;
        java.lang.String objShowReceiptDetailsTitle = null;
        int objDescriptionColor = 0;
        java.lang.String objAmount = null;
        int objRecipientNameVisibility = 0;
        int objAmountCurrencyStrVisibility = 0;
        java.lang.String objShowReceiptDetailsDescription = null;
        kz.garroro.mobile.modules.transfers.process.model.TransferStatusDetails objShowReceiptDetails = null;
        // read androidx.databinding.ViewDataBinding.safeUnbox(obj.templateSaved)
        boolean objTemplateSavedBooleanBoolean = false;
        java.lang.String objMessage = null;

        if ((dirtyFlags & 0x6L) != 0) {



                    // When obj is null, every local keeps its default: null texts, color 0 and
                    // templateSaved false. The null checks below then hide amountInCurrency,
                    // recipientName and the receipt row.
                    if (obj != null) {
                        // read obj.amountCurrencyStr
                        objAmountCurrencyStr = obj.getAmountCurrencyStr();
                        // read obj.message
                        objMessage = obj.getMessage();
                        // read obj.templateSaved
                        objTemplateSaved = obj.isTemplateSaved();
                        // read obj.recipientName
                        objRecipientName = obj.getRecipientName();
                        // read obj.showReceiptDetails
                        objShowReceiptDetails = obj.getShowReceiptTransferStatusDetails();
                        // read obj.descriptionColor
                        objDescriptionColor = obj.getDescriptionColor();
                        // read obj.amount
                        objAmount = obj.getAmount();
                    }


                // read obj.amountCurrencyStr == null
                boolean objAmountCurrencyStrNull = false;
                // read obj.recipientName == null
                boolean objRecipientNameNull = false;
                // read obj.showReceiptDetails == null
                boolean objShowReceiptDetailsNull = false;

                objAmountCurrencyStrNull = (objAmountCurrencyStr) == (null);
                // safeUnbox turns a null Boolean into false, so a missing templateSaved shows the
                // add-to-subscription label and an unchecked switch.
                objTemplateSavedBooleanBoolean = androidx.databinding.ViewDataBinding.safeUnbox(objTemplateSaved);
                objRecipientNameNull = (objRecipientName) == (null);
                objShowReceiptDetailsNull = (objShowReceiptDetails) == (null);

                if((dirtyFlags & 0x6L) != 0) {
                    if(objAmountCurrencyStrNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(objTemplateSavedBooleanBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // The label text is looked up from resources on every obj pass. For example,
                // templateSaved true selects transfers_subscription_saved, and anything else
                // selects transfers_add_to_subscription.
                if(objTemplateSavedBooleanBoolean) {
                        addToSubscriptionText = addToSubscription.getResources().getString(R.string.transfers_subscription_saved);
                }
                else {
                        addToSubscriptionText = addToSubscription.getResources().getString(R.string.transfers_add_to_subscription);
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(objRecipientNameNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(objShowReceiptDetailsNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // The receipt row, which is also a click target, becomes GONE when obj has no
                // status details, so it cannot be tapped.
                if(objShowReceiptDetailsNull) {
                        objShowReceiptDetailsViewGONEViewGONE = android.view.View.GONE;
                }
                else {
                        objShowReceiptDetailsViewGONEViewGONE = android.view.View.VISIBLE;
                }
                // The converted-amount text shows only when obj supplies a currency string; null
                // hides it and does not show an empty view.
                if(objAmountCurrencyStrNull) {
                        objAmountCurrencyStrVisibility = android.view.View.GONE;
                }
                else {
                        objAmountCurrencyStrVisibility = android.view.View.VISIBLE;
                }
                if(objRecipientNameNull) {
                        objRecipientNameVisibility = android.view.View.GONE;
                }
                else {
                        objRecipientNameVisibility = android.view.View.VISIBLE;
                }





                // Title and description stay null when there are no details; the row is GONE in
                // that case anyway.
                if(objShowReceiptDetails != null) {
                    // read obj.showReceiptDetails.title
                    objShowReceiptDetailsTitle = objShowReceiptDetails.getTitle();
                    // read obj.showReceiptDetails.description
                    objShowReceiptDetailsDescription = objShowReceiptDetails.getDescription();
                }
        }


        // Every obj-derived view is written together. Because obj's fields are not observed, a
        // change inside obj appears only after setObj or invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.addToSubscription, addToSubscriptionText);
            // descriptionColor is a color int taken as-is. Without obj it is 0, which on Android
            // is fully transparent.
            this.addToSubscription.setTextColor(objDescriptionColor);
            TextViewBindingAdapter.setText(this.amount, objAmount);
            TextViewBindingAdapter.setText(this.amountInCurrency, objAmountCurrencyStr);
            this.amountInCurrency.setVisibility(objAmountCurrencyStrVisibility);
            TextViewBindingAdapter.setText(this.recipientName, objRecipientName);
            this.recipientName.setVisibility(objRecipientNameVisibility);
            this.showReceipt.setVisibility(objShowReceiptDetailsViewGONEViewGONE);
            TextViewBindingAdapter.setText(this.showReceiptDescription, objShowReceiptDetailsDescription);
            TextViewBindingAdapter.setText(this.showReceiptTitle, objShowReceiptDetailsTitle);
            // The switch is reset to templateSaved on every obj pass, so a user's toggle is
            // overwritten by the next setObj or invalidateAll.
            CompoundButtonBindingAdapter.setChecked(this.switcher, objTemplateSavedBooleanBoolean);
            TextViewBindingAdapter.setText(this.title, objMessage);
        }
        // Listeners are attached only on the invalidateAll pass. Both listeners look up mAct at
        // click time, so replacing act needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backToTransfers.setOnClickListener(mCallback122);
            this.showReceipt.setOnClickListener(mCallback121);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.transfers.process.steps.bindings.StatusPageAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // Source ids match the constructor: 2 is the back button and 1 is the receipt row. Any
        // other id is ignored.
        switch(sourceId) {
            case 2: {
                // inlined getter
                // act
                act = mAct;

                // A click that arrives while act is null does nothing.
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onComplete();
                }
                break;
            }
            case 1: {
                // inlined getter
                // act
                act = mAct;

                // Same null guard as the back button; a receipt tap with no act is dropped.
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {




                    act.onShowReceipt();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
