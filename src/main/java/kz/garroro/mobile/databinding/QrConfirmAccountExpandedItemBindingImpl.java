/*
 * Binds one expanded account row of the QR confirmation list to a view-model object and an action
 * handler. Each setter records a dirty bit and requests a rebind. executeBindings then takes and
 * clears those bits under the instance lock, reads the account fields and the checked flag, and
 * derives visibility and colors from them. Disabled status greys the text and background, and loan
 * accounts show extra views. A click on the row form goes through the numbered callback to the
 * handler's onAccountSelected with the current object.
 */
package kz.garroro.mobile.databinding;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.common.TextView_bindBgColorRoundCornersKt;
import kz.garroro.mobile.modules.qr.model.AccountStatus;
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj;
import kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAccObj;
import kz.garroro.mobile.view.widgets.IconViewKt;

/**
 * Implements the callback listener so the row's click listener can call back into this binding by
 * source id; only one callback, id 1, is created.
 */
public class QrConfirmAccountExpandedItemBindingImpl extends QrConfirmAccountExpandedItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The amount container has an id but no bound values, so it is mapped by id into slot 9
        // instead of being found by tag.
        sViewsWithIds.put(R.id.layout_amount, 9);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * A single listener instance, built once in the constructor and attached to the form during
     * the first full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public QrConfirmAccountExpandedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the nine tagged or id-mapped views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private QrConfirmAccountExpandedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields is why onFieldChange never has anything to react to; the
        // bindings indices must match the layout's tag numbering.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags the layout used for lookup leaves the views untagged once mapping is
        // done.
        this.accountDescription.setTag(null);
        this.accountForm.setTag(null);
        this.accountImage.setTag(null);
        this.accountName.setTag(null);
        this.amountDescription.setTag(null);
        this.checkbox.setTag(null);
        // This text view has no id, so it is kept privately and only its color and loan visibility
        // are bound.
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.payAmount.setTag(null);
        this.period.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 means full rebind, and both view-update masks in
                // executeBindings include it.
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
        // Variable id 1 is the handler and 2 is the row object; any other id leaves the binding
        // unchanged and returns false.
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
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 is not in the 0x6 view mask, so a new handler alone changes no view; the
            // handler is read fresh at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAccObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 triggers recomputation of every text, color and visibility from the new
            // object.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never forces a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter racing with this pass sets its bit
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QrConfirmExpandedAccObj obj = mObj;
        QrConfirmAccObj objAccount = null;
        boolean objIsChecked = false;
        java.lang.String objAccountBonusPercentBgColor = null;
        java.lang.String objAccountDescription = null;
        java.lang.String objAccountPeriod = null;
        java.lang.String objAccountPayAmount = null;
        java.lang.Integer objAccountBonusPercentTextColor = null;
        java.lang.String objAccountIconUrl = null;
        java.lang.String objAccountName = null;
        boolean objAccountIsLoan = false;
        AccountStatus objAccountStatus = null;
        java.lang.String objAccountBonusPercentText = null;
        int accountDescriptionVisibility = 0;
        int accountImageVisibility = 0;
        int amountDescriptionVisibility = 0;
        int loanViewsVisibility = 0;
        int payAmountBackgroundColor = 0;
        int accountFormBackgroundColor = 0;
        int periodTextColor = 0;
        int payAmountTextColor = 0;
        int mboundView6TextColor = 0;
        int accountNameTextColor = 0;
        int amountDescriptionTextColor = 0;

        // Recompute when the object changed or on a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null object or account every value keeps its default: strings null, loan
                // false, status null, checkbox unchecked.
                if (obj != null) {
                    // read obj.account
                    objAccount = obj.getAccount();
                    // read obj.isChecked
                    objIsChecked = obj.isChecked();
                }

                if (objAccount != null) {
                    // read obj.account.bonusPercentBgColor
                    objAccountBonusPercentBgColor = objAccount.getBonusPercentBgColor();
                    // read obj.account.description
                    objAccountDescription = objAccount.getDescription();
                    // read obj.account.period
                    objAccountPeriod = objAccount.getPeriod();
                    // read obj.account.payAmount
                    objAccountPayAmount = objAccount.getPayAmount();
                    // read obj.account.bonusPercentTextColor
                    objAccountBonusPercentTextColor = objAccount.getBonusPercentTextColor();
                    // read obj.account.iconUrl
                    objAccountIconUrl = objAccount.getIconUrl();
                    // read obj.account.name
                    objAccountName = objAccount.getName();
                    // read obj.account.isLoan
                    objAccountIsLoan = objAccount.isLoan();
                    // read obj.account.status
                    objAccountStatus = objAccount.getStatus();
                    // read obj.account.bonusPercentText
                    objAccountBonusPercentText = objAccount.getBonusPercentText();
                }

                // A null status counts as not disabled, so the primary colors apply.
                boolean objAccountIsDisabled = objAccountStatus == AccountStatus.DISABLED;

                // Optional texts hide with GONE when null, so they take no layout space; for
                // example, no icon URL removes the image.
                accountDescriptionVisibility = objAccountDescription != null ? View.VISIBLE : View.GONE;
                accountImageVisibility = objAccountIconUrl != null ? View.VISIBLE : View.GONE;
                amountDescriptionVisibility = objAccountBonusPercentText != null ? View.VISIBLE : View.GONE;
                // period and the extra label are shown for loans only
                loanViewsVisibility = objAccountIsLoan ? View.VISIBLE : View.GONE;
                // Loan accounts get a yellow pay-amount background and all others a transparent
                // one.
                payAmountBackgroundColor = objAccountIsLoan ? getColorFromResource(payAmount, R.color.garroro_yellow) : getColorFromResource(payAmount, R.color.transparent);
                // For a DISABLED account the form uses the disabled background, and the name,
                // period, pay amount and unlabeled label switch to the hint color.
                accountFormBackgroundColor = objAccountIsDisabled ? getColorFromResource(accountForm, R.color.colorBackgroundDisabled) : getColorFromResource(accountForm, R.color.colorForeground);
                periodTextColor = objAccountIsDisabled ? getColorFromResource(period, R.color.textColorHint) : getColorFromResource(period, R.color.textColorPrimary);
                payAmountTextColor = objAccountIsDisabled ? getColorFromResource(payAmount, R.color.textColorHint) : getColorFromResource(payAmount, R.color.textColorPrimary);
                mboundView6TextColor = objAccountIsDisabled ? getColorFromResource(mboundView6, R.color.textColorHint) : getColorFromResource(mboundView6, R.color.textColorPrimary);
                accountNameTextColor = objAccountIsDisabled ? getColorFromResource(accountName, R.color.textColorHint) : getColorFromResource(accountName, R.color.textColorPrimary);
                // A null bonus text color falls back to the hint color, so safeUnbox always
                // receives a non-null Integer.
                amountDescriptionTextColor = ViewDataBinding.safeUnbox(objAccountBonusPercentTextColor != null ? objAccountBonusPercentTextColor : java.lang.Integer.valueOf(getColorFromResource(amountDescription, R.color.textColorHint)));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.accountDescription, objAccountDescription);
            this.accountDescription.setVisibility(accountDescriptionVisibility);
            this.accountImage.setVisibility(accountImageVisibility);
            IconViewKt.bindIconUrl(this.accountImage, objAccountIconUrl);
            TextViewBindingAdapter.setText(this.accountName, objAccountName);
            this.accountName.setTextColor(accountNameTextColor);
            TextViewBindingAdapter.setText(this.amountDescription, objAccountBonusPercentText);
            this.amountDescription.setTextColor(amountDescriptionTextColor);
            this.amountDescription.setVisibility(amountDescriptionVisibility);
            // The bonus label's rounded background comes from the account's color string and is
            // applied even when the label is hidden.
            TextView_bindBgColorRoundCornersKt.bindBgColorRoundCorners(this.amountDescription, objAccountBonusPercentBgColor);
            CompoundButtonBindingAdapter.setChecked(this.checkbox, objIsChecked);
            this.mboundView6.setTextColor(mboundView6TextColor);
            this.mboundView6.setVisibility(loanViewsVisibility);
            // The color integer is wrapped in a drawable because setBackground needs a Drawable.
            ViewBindingAdapter.setBackground(this.payAmount, Converters.convertColorToDrawable(payAmountBackgroundColor));
            TextViewBindingAdapter.setText(this.payAmount, objAccountPayAmount);
            this.payAmount.setTextColor(payAmountTextColor);
            TextViewBindingAdapter.setText(this.period, objAccountPeriod);
            this.period.setTextColor(periodTextColor);
            this.period.setVisibility(loanViewsVisibility);
            // View.setBackground exists only from API 16, so on older builds the form background
            // is not updated.
            if (getBuildSdkInt() >= Build.VERSION_CODES.JELLY_BEAN) {
                this.accountForm.setBackground(Converters.convertColorToDrawable(accountFormBackgroundColor));
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only during a full rebind; later object changes keep the
            // same listener, which reads mObj at click time.
            this.accountForm.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAct act = mAct;
        // Reading both fields once gives a consistent pair for this click even if a setter runs
        // meanwhile.
        kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAccObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        actJavaLangObjectNull = (act) != (null);

        // Without a handler the click is ignored; a null object is still passed through as is.
        if (actJavaLangObjectNull) {
            // act.onAccountSelected
            act.onAccountSelected(obj);
        }
    }

}
