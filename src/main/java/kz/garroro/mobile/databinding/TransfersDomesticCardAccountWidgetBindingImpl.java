/*
 * Concrete binding for the domestic card account widget: it pushes the data object's fields into
 * the views and routes taps on the account form to the action object. Dirty bits record what
 * changed: 0x1 for the action, 0x2 for the data object and 0x4 for a full invalidation.
 * executeBindings copies and clears the bits under the lock, refreshes all data views when 0x2 or
 * 0x4 is set, and attaches the click listener only when 0x4 is set. During the pass, bit 0x400
 * records that an amount is present and gates amount formatting.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class TransfersDomesticCardAccountWidgetBindingImpl extends TransfersDomesticCardAccountWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the error view is mapped by id; the views in slots 1 to 5 are found through the
        // layout's own binding tags.
        sViewsWithIds.put(R.id.error, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback22;

    public TransfersDomesticCardAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a seven-slot array: the root at 0, the five tagged views at 1 to 5 and the error
        // view at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransfersDomesticCardAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags used to locate these views; the error view was found by id, so
        // its tag is left alone.
        this.accountForm.setTag(null);
        this.accountImage.setTag(null);
        this.amount.setTag(null);
        this.creditCardDescription.setTag(null);
        this.creditCardName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Starts with only the invalidation bit, so the first pass fills every view and sets the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so earlier bits are dropped; 0x4 alone still satisfies
                // both refresh checks in executeBindings.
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
        // Ids 1 and 2 match the ids that setAct and setObj pass to notifyPropertyChanged; any
        // other id returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 0x1, which no refresh branch tests, so a new action changes no view. It takes
     * effect on the next tap because the click callback reads mAct at that moment.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 makes the next pass refresh every data view; passing null resets them to defaults,
     * such as a hidden description and an empty amount.
     */
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj Obj) {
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
            // Snapshot and reset under the lock, so a setter called during the pass sets fresh
            // bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the pass consistent if a setter replaces a field while it runs.
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct act = mAct;
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj obj = mObj;
        java.lang.String objTitle = null;
        java.lang.String objIconUrl = null;
        java.math.BigDecimal objAmount = null;
        boolean objIsEnabled = false;
        int objBindingAccountFormBackgroundColorObjIsEnabledR1IntObjForegroundColorObjBackgroundDisabledColor = 0;
        java.lang.String objDescription = null;
        boolean objIsDomesticCard = false;
        int objBindingNameColorObjIsDomesticCardTextColorLinkObjTextColorPrimary = 0;
        kz.garroro.mobile.common.Currency amountObjCurrency = null;
        java.lang.String amountJavaLangStringObjAmountObjCurrencyFalse = null;
        int objBindingDescriptionVisibilityObjDescriptionAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        boolean javaLangObjectObjDescriptionNull = false;
        boolean javaLangObjectObjAmountNull = false;

        // Data views refresh when the object changed or after invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null object every value keeps its default: null strings and false flags,
                // which gives the disabled background color.
                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.isEnabled
                    objIsEnabled = obj.isEnabled();
                    // read obj.isDomesticCard
                    objIsDomesticCard = obj.isDomesticCard();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.description
                    objDescription = obj.getDescription();
                    // read obj.amount
                    objAmount = obj.getAmount();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(objIsEnabled) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objIsDomesticCard) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read obj.isEnabled ? R.color.colorForeground : R.color.colorBackgroundDisabled
                objBindingAccountFormBackgroundColorObjIsEnabledR1IntObjForegroundColorObjBackgroundDisabledColor = ((objIsEnabled) ? (getColorFromResource(accountForm, R.color.colorForeground)) : (getColorFromResource(accountForm, R.color.colorBackgroundDisabled)));


                // read obj.isDomesticCard ? R.color.textColorLink : R.color.textColorPrimary
                objBindingNameColorObjIsDomesticCardTextColorLinkObjTextColorPrimary = ((objIsDomesticCard) ? (getColorFromResource(creditCardName, R.color.textColorLink)) : (getColorFromResource(creditCardName, R.color.textColorPrimary)));
                // read obj.description != null
                javaLangObjectObjDescriptionNull = (objDescription) != (null);

                // read obj.amount != null
                javaLangObjectObjAmountNull = (objAmount) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(javaLangObjectObjDescriptionNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Bit 0x400 set here gates the amount formatting below; without an amount, 0x200 is
            // set and formatting is skipped.
            if((dirtyFlags & 0x6L) != 0) {
                if(javaLangObjectObjAmountNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read obj.description != null ? View.VISIBLE : View.GONE
                objBindingDescriptionVisibilityObjDescriptionAndroidViewViewVISIBLEAndroidViewViewGONE = ((javaLangObjectObjDescriptionNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        java.lang.String amountJavaLangStringObjAmountObjCurrencyFalseObjAmountNull = null;
        // Runs only when this pass found a non-null amount, so formatAmount receives an amount
        // here.
        if ((dirtyFlags & 0x400L) != 0) {



                // The currency is read only on this path, when an amount is present.
                if (obj != null) {
                    // read obj.currency
                    amountObjCurrency = obj.getCurrency();
                }


                // read amount(obj.amount, obj.currency, false)
                amountJavaLangStringObjAmountObjCurrencyFalse = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objAmount, amountObjCurrency, false);


                // read (obj.amount != null) ? (amount(obj.amount, obj.currency, false)) : (null)
                amountJavaLangStringObjAmountObjCurrencyFalseObjAmountNull = ((javaLangObjectObjAmountNull) ? (amountJavaLangStringObjAmountObjCurrencyFalse) : (null));
        }

        // Example: for an enabled, non-domestic card with a description and no amount, the form
        // gets a colorForeground drawable, the name gets textColorPrimary, the description is
        // VISIBLE and the amount text is set to null.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.accountForm, androidx.databinding.adapters.Converters.convertColorToDrawable(objBindingAccountFormBackgroundColorObjIsEnabledR1IntObjForegroundColorObjBackgroundDisabledColor));
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, objIconUrl, objTitle);
            // Null text clears the amount when the object has none.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, amountJavaLangStringObjAmountObjCurrencyFalseObjAmountNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardDescription, objDescription);
            this.creditCardDescription.setVisibility(objBindingDescriptionVisibilityObjDescriptionAndroidViewViewVISIBLEAndroidViewViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardName, objTitle);
            this.creditCardName.setTextColor(objBindingNameColorObjIsDomesticCardTextColorLinkObjTextColorPrimary);
        }
        // The listener is attached only on full invalidation, because the same callback object
        // forwards to whatever action is current.
        if ((dirtyFlags & 0x4L) != 0) {
            this.accountForm.setOnClickListener(mCallback22);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // A null action makes the tap do nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            // sourceId is not checked; the form listener is the only callback in this binding.
            act.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
