/*
 * Fills an expanded account row from QrConfirmExpandedAccObj and routes taps on the row to
 * QrConfirmExpandedAct. setAct, setObj and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock. When obj changed or
 * everything was invalidated, it reads obj.account once and writes its texts, visibilities and
 * colours to the views. Null checks choose visibility, the loan flag shows the period views, and a
 * DISABLED status switches to hint colours. The click listener reads mAct and mObj only when
 * tapped.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;

public class QrConfirmAccountExpandedDefaultItemBindingImpl extends QrConfirmAccountExpandedDefaultItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only layout_amount is found by id, in slot 8; slots 0 to 7 come from tagged views in the
        // layout.
        sViewsWithIds.put(kz.garroro.mobile.R.id.layout_amount, 8);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback62;

    public QrConfirmAccountExpandedDefaultItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 to 7 for tagged views and 8 for layout_amount.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QrConfirmAccountExpandedDefaultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.accountDescription.setTag(null);
        this.accountForm.setTag(null);
        this.accountImage.setTag(null);
        this.accountName.setTag(null);
        this.amountDescription.setTag(null);
        // Slot 5 has no public field, so it is kept privately. executeBindings sets its colour and
        // its loan visibility but no text.
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.payAmount.setTag(null);
        this.period.setTag(null);
        setRootTag(root);
        // listeners
        mCallback62 = new OnClickListener(this, 1);
        // Must come after the listener is created, because the pass it schedules attaches
        // mCallback62.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so pending act or obj bits are dropped. No update is lost,
            // because 0x4 lies inside the 0x6 mask that refreshes every view, and it also triggers
            // the listener step.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the same ids these setters pass to notifyPropertyChanged. Any other id
        // leaves both variables untouched and returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAccObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAct Act) {
        // Bit 0x1 on its own falls outside the 0x6 mask in executeBindings, so changing act
        // redraws nothing. The click handler picks up the new value from mAct on the next tap.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAccObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 makes the next pass read every field of obj.account again.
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
            // Copies and clears the flags under the lock. A setter called during the pass then
            // sets bits for a new pass instead of having them wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mObj once, so every view in this pass is built from the same object even if setObj
        // runs meanwhile.
        kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAccObj obj = mObj;
        java.lang.String accAccountBonusPercentBgColor = null;
        java.lang.String accAccountDescription = null;
        java.lang.String amountDescriptionStringBonusPercentText = null;
        java.lang.Integer objAccountBonusPercentTextColor = null;
        java.lang.String objAccountPeriod = null;
        int androidxDatabindingViewDataBindingSafeUnboxObjAccountBonusPercentTextColor = 0;
        int payAmountViewRColorGarroroYellowPayAmountViewRColorTransparent = 0;
        kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj objAccount = null;
        java.lang.String accAccountPayAmount = null;
        java.lang.String accAccountIconUrl = null;
        int objAccountDisabledPeriodViewRColorTextColorHintPeriodViewRColorTextColorPrimary = 0;
        java.lang.String accAccountName = null;
        boolean accIsLoan = false;
        kz.garroro.mobile.modules.qr.model.AccountStatus accStatus = null;
        boolean objAccountDisabled = false;
        int accountFormViewRColorColorBackgroundDisabledAccountFormViewRColorColorForeground = 0;
        int accountDescriptionAccountDescriptionVISIBLEAccountDescriptionGONE = 0;
        int accountImageAccAccountIconUrlVISIBLEAccountImageAccAccountIconUrlGONE = 0;
        int objAccountDisabledAccountNameViewRColorTextColorHintAccountNameViewRColorTextColorPrimary = 0;
        int payAmountViewRColorTextColorHintPayAmountViewRColorTextColorPrimary = 0;
        int objAccountDisabledMboundView5ViewRColorTextColorHintMboundView5ViewRColorTextColorPrimary = 0;
        int mboundView5AccIsLoanVISIBLEMboundView5AccIsLoanGONE = 0;
        int periodAccIsLoanVISIBLEPeriodAccIsLoanGONE = 0;
        int amountDescriptionAccAccountBonusPercentTextVISIBLEAmountDescriptionAccAccountBonusPercentTextGONE = 0;

        // If obj or its account is null, every value keeps its default. The texts become null, and
        // the status is not DISABLED, so enabled colours apply. Description, icon, bonus text,
        // period and slot 5 all become GONE, and payAmount gets a transparent background.
        if ((dirtyFlags & 0x6L) != 0) {
                if (obj != null) {
                    // read obj.account
                    objAccount = obj.getAccount();
                }


                if (objAccount != null) {
                    // read obj.account.bonusPercentBgColor
                    accAccountBonusPercentBgColor = objAccount.getBonusPercentBgColor();
                    // read obj.account.description
                    accAccountDescription = objAccount.getDescription();
                    // read obj.account.period
                    objAccountPeriod = objAccount.getPeriod();
                    // read obj.account.payAmount
                    accAccountPayAmount = objAccount.getPayAmount();
                    // read obj.account.bonusPercentTextColor
                    objAccountBonusPercentTextColor = objAccount.getBonusPercentTextColor();
                    // read obj.account.iconUrl
                    accAccountIconUrl = objAccount.getIconUrl();
                    // read obj.account.name
                    accAccountName = objAccount.getName();
                    // read obj.account.isLoan
                    accIsLoan = objAccount.isLoan();
                    // read obj.account.status
                    accStatus = objAccount.getStatus();
                    // read obj.account.bonusPercentText
                    amountDescriptionStringBonusPercentText = objAccount.getBonusPercentText();
                }

            // read obj.account.status == kz.garroro.mobile.modules.qr.model.AccountStatus.DISABLED
            objAccountDisabled = (accStatus) == (kz.garroro.mobile.modules.qr.model.AccountStatus.DISABLED);

            // These bits record, in the local copy only, which side of each condition below was
            // taken; mDirtyFlags is not changed by them.
            dirtyFlags |= (accAccountDescription != null) ? 0x1000000L : 0x800000L;
            dirtyFlags |= (objAccountBonusPercentTextColor != null) ? 0x100000L : 0x80000L;
            dirtyFlags |= (accAccountIconUrl != null) ? 0x40000L : 0x20000L;
            dirtyFlags |= accIsLoan ? 0x4000L | 0x4000000L : 0x2000L | 0x2000000L;
            dirtyFlags |= objAccountDisabled ? 0x10L | 0x40L | 0x1000L | 0x10000L | 0x400000L
                    : 0x8L | 0x20L | 0x800L | 0x8000L | 0x200000L;
            dirtyFlags |= (amountDescriptionStringBonusPercentText != null) ? 0x100L | 0x400L : 0x80L | 0x200L;

            // read obj.account.description != null
            accountDescriptionAccountDescriptionVISIBLEAccountDescriptionGONE = ((accAccountDescription) != null) ? android.view.View.VISIBLE : android.view.View.GONE;
            // read obj.account.iconUrl != null
            accountImageAccAccountIconUrlVISIBLEAccountImageAccAccountIconUrlGONE = ((accAccountIconUrl) != null) ? android.view.View.VISIBLE : android.view.View.GONE;
            // read obj.account.isLoan ? @color/garroro_yellow : @color/transparent
            payAmountViewRColorGarroroYellowPayAmountViewRColorTransparent = accIsLoan ? getColorFromResource(this.payAmount, R.color.garroro_yellow)
                : getColorFromResource(this.payAmount, R.color.transparent);
            // read obj.account.isLoan
            mboundView5AccIsLoanVISIBLEMboundView5AccIsLoanGONE = accIsLoan ? android.view.View.VISIBLE : android.view.View.GONE;
            // Period and slot 5 share the loan condition, so they are shown or hidden together.
            // For example, isLoan true also gives payAmount the garroro_yellow background.
            periodAccIsLoanVISIBLEPeriodAccIsLoanGONE = accIsLoan ? android.view.View.VISIBLE : android.view.View.GONE;
            // read obj.account.status == DISABLED ? @color/colorBackgroundDisabled : @color/colorForeground
            accountFormViewRColorColorBackgroundDisabledAccountFormViewRColorColorForeground = getColorFromResource(this.accountForm,
                objAccountDisabled ? R.color.colorBackgroundDisabled : R.color.colorForeground);
            // read obj.account.status == DISABLED ? @color/textColorHint : @color/textColorPrimary
            objAccountDisabledMboundView5ViewRColorTextColorHintMboundView5ViewRColorTextColorPrimary = objAccountDisabled ? getColorFromResource(this.mboundView5, R.color.textColorHint)
                : getColorFromResource(this.mboundView5, R.color.textColorPrimary);
            // Example: status DISABLED gives name, period, payAmount and slot 5 the textColorHint
            // colour and gives accountForm colorBackgroundDisabled. Any other status, including
            // null, gives textColorPrimary and colorForeground.
            objAccountDisabledPeriodViewRColorTextColorHintPeriodViewRColorTextColorPrimary = objAccountDisabled ? getColorFromResource(this.period, R.color.textColorHint)
                : getColorFromResource(this.period, R.color.textColorPrimary);
            payAmountViewRColorTextColorHintPayAmountViewRColorTextColorPrimary = objAccountDisabled ? getColorFromResource(this.payAmount, R.color.textColorHint)
                : getColorFromResource(this.payAmount, R.color.textColorPrimary);
            objAccountDisabledAccountNameViewRColorTextColorHintAccountNameViewRColorTextColorPrimary = objAccountDisabled ? getColorFromResource(this.accountName, R.color.textColorHint)
                : getColorFromResource(this.accountName, R.color.textColorPrimary);
            // read obj.account.bonusPercentText != null
            amountDescriptionAccAccountBonusPercentTextVISIBLEAmountDescriptionAccAccountBonusPercentTextGONE = ((amountDescriptionStringBonusPercentText) != null) ? android.view.View.VISIBLE : android.view.View.GONE;
            // read obj.account.bonusPercentTextColor, falling back to @color/textColorHint
            androidxDatabindingViewDataBindingSafeUnboxObjAccountBonusPercentTextColor = androidx.databinding.ViewDataBinding.safeUnbox(
                ((objAccountBonusPercentTextColor) != null) ? objAccountBonusPercentTextColor
                    : java.lang.Integer.valueOf(getColorFromResource(this.amountDescription, R.color.textColorHint)));
        }
        // Same mask as the read block, so views are written only when the values above were
        // computed.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountDescription, accAccountDescription);
            this.accountDescription.setVisibility(accountDescriptionAccountDescriptionVISIBLEAccountDescriptionGONE);
            this.accountImage.setVisibility(accountImageAccAccountIconUrlVISIBLEAccountImageAccAccountIconUrlGONE);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, accAccountIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountName, accAccountName);
            this.accountName.setTextColor(objAccountDisabledAccountNameViewRColorTextColorHintAccountNameViewRColorTextColorPrimary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountDescription, amountDescriptionStringBonusPercentText);
            // A null bonusPercentTextColor falls back to the textColorHint resource; otherwise the
            // account's Integer is unboxed and used as is.
            this.amountDescription.setTextColor(androidxDatabindingViewDataBindingSafeUnboxObjAccountBonusPercentTextColor);
            this.amountDescription.setVisibility(amountDescriptionAccAccountBonusPercentTextVISIBLEAmountDescriptionAccAccountBonusPercentTextGONE);
            // The bonus background colour is passed as a String to bindBgColorRoundCorners, and it
            // is passed even when this view is GONE.
            kz.garroro.mobile.common.TextView_bindBgColorRoundCornersKt.bindBgColorRoundCorners(this.amountDescription, accAccountBonusPercentBgColor);
            this.mboundView5.setTextColor(objAccountDisabledMboundView5ViewRColorTextColorHintMboundView5ViewRColorTextColorPrimary);
            this.mboundView5.setVisibility(mboundView5AccIsLoanVISIBLEMboundView5AccIsLoanGONE);
            // Loan rows get a garroro_yellow amount background and other rows a transparent one;
            // the colour int is wrapped as a drawable first.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.payAmount, androidx.databinding.adapters.Converters.convertColorToDrawable(payAmountViewRColorGarroroYellowPayAmountViewRColorTransparent));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payAmount, accAccountPayAmount);
            this.payAmount.setTextColor(payAmountViewRColorTextColorHintPayAmountViewRColorTextColorPrimary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.period, objAccountPeriod);
            this.period.setTextColor(objAccountDisabledPeriodViewRColorTextColorHintPeriodViewRColorTextColorPrimary);
            this.period.setVisibility(periodAccIsLoanVISIBLEPeriodAccIsLoanGONE);
            // View.setBackground exists only from API 16. On older builds, accountForm keeps its
            // layout background and the disabled colour is not shown.
            if(getBuildSdkInt() >= 16) {
                this.accountForm.setBackground(androidx.databinding.adapters.Converters.convertColorToDrawable(accountFormViewRColorColorBackgroundDisabledAccountFormViewRColorColorForeground));
            }
        }
        // Only a full invalidate carries 0x4, so the listener is set on the first pass and after
        // invalidateAll, never on plain act or obj changes. Setting it then is enough, because
        // mCallback62 never changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.accountForm.setOnClickListener(mCallback62);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAct act = mAct;
        // obj
        kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAccObj obj = mObj;

        // If act is null the tap is ignored; obj is passed as it is and may be null.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {
            act.onAccountSelected(obj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
