/*
 * Concrete binding for the account row. It maps the six views of the layout, records which inputs
 * changed in the bit mask mDirtyFlags, and on executeBindings copies values from the
 * BankAccountObj into the views. setAct and setObj store the value, set bit 0x1 or 0x2, notify
 * listeners and request a rebind, while invalidateAll sets 0x4 to force the first full pass. Each
 * pass takes a copy of the mask and clears it under the lock, then reads the object once and
 * writes the texts, colours, visibilities and icon. A tap on the root layout goes through
 * mCallback39 to _internalCallbackOnClick, which hands the current object to the dialog's
 * onAccSelected.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Implementing the listener interface lets one wrapper object route taps back to
 * _internalCallbackOnClick with source id 1.
 */
public class PaymentsProcessAccountSelectItemBindingImpl extends PaymentsProcessAccountSelectItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because the layout has no includes and no views located by ID alone, so
     * the views in bindings are found through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;

    public PaymentsProcessAccountSelectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root LinearLayout, index 1 the icon, and indexes 2 to 5 the
        // text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PaymentsProcessAccountSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            );
        // The tags used to locate the views are cleared so the views can carry app tags;
        // setRootTag then links the root view to this binding.
        this.accountImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Listeners
        mCallback39 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass; until it runs, the views show the XML defaults.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any pending bits, but 0x4 alone makes
                // executeBindings refresh both the object block (mask 0x6) and the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the mask, and true
            // again after any setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.process.view.BankAccountObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog Act) {
        // setAct only sets bit 0x1, which no block in executeBindings tests, so changing the
        // dialog does not redraw the row; the click handler reads mAct at tap time instead.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.process.view.BankAccountObj Obj) {
        // Bit 0x2 falls inside mask 0x6, so a new object refreshes all its values on the next
        // pass. A null object leaves every value at its default: null texts, visibility 0
        // (View.VISIBLE), a colorForeground background, a primary-coloured name and a garroro_red
        // balance.
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared inside the lock, so a setter that runs during the pass
        // marks the binding again for a later pass and the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objEmitentName = null;
        java.lang.String objName = null;
        java.lang.String objTotalAmount = null;
        java.lang.String objIconUrl = null;
        java.lang.Integer objBalanceVisibility = null;
        java.lang.Integer objPlaceholder = null;
        java.lang.Integer objDescVisibility = null;
        java.lang.Integer objCardEmitentVisibility = null;
        int androidxDatabindingViewDataBindingSafeUnboxObjBalanceVisibility = 0;
        int androidxDatabindingViewDataBindingSafeUnboxObjPlaceholder = 0;
        int androidxDatabindingViewDataBindingSafeUnboxObjDescVisibility = 0;
        int androidxDatabindingViewDataBindingSafeUnboxObjCardEmitentVisibility = 0;
        boolean objBlocked = false;
        boolean objEnoughFund = false;
        int colorLinearLayoutOne = 0;
        int mboundView3TextColor = 0;
        int enoughFundTextColor = 0;
        int mboundView5TextColor = 0;
        // mObj is read once, so the whole pass works on one object even if setObj runs meanwhile.
        kz.garroro.mobile.modules.payments.process.view.BankAccountObj obj = mObj;
        kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount objBankAccount = null;

        // Runs when obj changed (0x2) or on a full rebind (0x4); a change to act alone (0x1) skips
        // it.
        if ((dirtyFlags & 0x6L) != 0) {
            if (obj != null) {
                // read obj.totalAmount
                objTotalAmount = obj.getTotalAmount();
                // read obj.enoughFund
                objEnoughFund = obj.isEnoughFund();
                // read obj.balanceVisibility
                objBalanceVisibility = obj.getBalanceVisibility();
                // read obj.blocked
                objBlocked = obj.isBlocked();
                // read obj.bankAccount
                objBankAccount = obj.getBankAccount();
                // read obj.placeholder
                objPlaceholder = obj.getPlaceholder();
                // read obj.descVisibility
                objDescVisibility = obj.getDescVisibility();
                // read obj.iconUrl
                objIconUrl = obj.getIconUrl();
                // read obj.cardEmitentVisibility
                objCardEmitentVisibility = obj.getCardEmitentVisibility();
            }

            // Bit 0x400 marks the funded case and decides below whether enoughFundTextColor is
            // computed.
            if(objEnoughFund) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(obj.balanceVisibility)
            androidxDatabindingViewDataBindingSafeUnboxObjBalanceVisibility = androidx.databinding.ViewDataBinding.safeUnbox(objBalanceVisibility);
            // read androidx.databinding.ViewDataBinding.safeUnbox(obj.placeholder)
            androidxDatabindingViewDataBindingSafeUnboxObjPlaceholder = androidx.databinding.ViewDataBinding.safeUnbox(objPlaceholder);
            // read androidx.databinding.ViewDataBinding.safeUnbox(obj.descVisibility)
            androidxDatabindingViewDataBindingSafeUnboxObjDescVisibility = androidx.databinding.ViewDataBinding.safeUnbox(objDescVisibility);
            // read androidx.databinding.ViewDataBinding.safeUnbox(obj.cardEmitentVisibility)
            androidxDatabindingViewDataBindingSafeUnboxObjCardEmitentVisibility = androidx.databinding.ViewDataBinding.safeUnbox(objCardEmitentVisibility);

            // The blocked state picks the background and the name colour below, and for a funded
            // row also the balance colour.
            if (objBlocked) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            if((dirtyFlags & 0x400L) != 0) {
                if(objBlocked) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // Emitter name and account name stay null when the object has no bank account, so both
            // text views are cleared.
            if (objBankAccount != null) {
                // read obj.bankAccount.emitentName
                objEmitentName = objBankAccount.getEmitentName();
                // read obj.bankAccount.name
                objName = objBankAccount.getName();
            }

            // read obj.blocked ? @color/colorBackgroundDisabled : @color/colorForeground
            colorLinearLayoutOne = getColorFromResource(mboundView0, objBlocked ? R.color.colorBackgroundDisabled : R.color.colorForeground);

            // read obj.blocked ? @color/textColorSecondary : @color/textColorPrimary
            if(objBlocked) {
                {
                    // Blocked rows draw the name in the secondary text colour and other rows in
                    // the primary one, paired with the disabled or foreground background picked
                    // above.
                    mboundView3TextColor = getColorFromResource(mboundView3, R.color.textColorSecondary);
                }
            }
            else {
                {
                    mboundView3TextColor = getColorFromResource(mboundView3, R.color.textColorPrimary);
                }
            }
        }

        // Computed only for funded rows. For an unfunded row enoughFundTextColor stays 0 and is
        // ignored, because the balance then takes garroro_red.
        if ((dirtyFlags & 0x400L) != 0) {
            // read obj.blocked ? @color/textColorSecondary : @color/textColorPrimary
            if(objBlocked) {
                {
                    enoughFundTextColor = getColorFromResource(mboundView5, R.color.textColorSecondary);
                }
            }
            else {
                {
                    enoughFundTextColor = getColorFromResource(mboundView5, R.color.textColorPrimary);
                }
            }
        }

        // Balance colour: if funded, blocked gives secondary and unblocked gives primary. If not
        // funded it is always garroro_red. For example, enoughFund false with blocked true gives
        // garroro_red.
        if ((dirtyFlags & 0x6L) != 0) {

                // read obj.enoughFund ? (obj.blocked ? @color/textColorSecondary : @color/textColorPrimary) : @color/garroro_red
                mboundView5TextColor = objEnoughFund ? enoughFundTextColor : getColorFromResource(mboundView5, R.color.garroro_red);
        }

        if ((dirtyFlags & 0x6L) != 0) {
                // The placeholder id passes through safeUnbox, so a null placeholder arrives as 0.
                kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, objIconUrl, androidxDatabindingViewDataBindingSafeUnboxObjPlaceholder);
                // The colour int is wrapped in a ColorDrawable by convertColorToDrawable before it
                // becomes the root's background.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(colorLinearLayoutOne));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, objEmitentName);
                // Visibility values go straight to setVisibility, so the object must supply View
                // constants such as VISIBLE or GONE.
                this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxObjCardEmitentVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, objName);
                this.mboundView3.setTextColor(mboundView3TextColor);
                this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxObjDescVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, objTotalAmount);
                this.mboundView5.setTextColor(mboundView5TextColor);
                this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxObjBalanceVisibility);
        }
        // The listener is attached only on a full rebind. It reads mAct and mObj when tapped, so
        // it never needs rebinding when they change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback39);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both fields are read at tap time, so the handler sees the latest dialog and object even
        // if no rebind has run since the setters.
        kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;
        kz.garroro.mobile.modules.payments.process.view.BankAccountObj obj = mObj;

        // With no dialog set the tap is ignored; obj is passed as it is, even when it is null.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onAccSelected(obj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): full rebind
        flag 3 (0x8L): obj.blocked false (background)
        flag 4 (0x10L): obj.blocked true (background)
        flag 5 (0x20L): obj.blocked false (name color)
        flag 6 (0x40L): obj.blocked true (name color)
        flag 7 (0x80L): obj.blocked false (balance color)
        flag 8 (0x100L): obj.blocked true (balance color)
        flag 9 (0x200L): obj.enoughFund false
        flag 10 (0x400L): obj.enoughFund true
    flag mapping end*/
}
