/*
 * Fills a bank account row from obj: title, icon, an optional description, an optional formatted
 * amount, a background color chosen by the enabled state and a title color chosen by the
 * domestic-card state. Taps on the account form go to act. setAct, setObj and invalidateAll set
 * bits 0x1, 0x2 and 0x4 in mDirtyFlags and request a rebind. executeBindings takes a snapshot of
 * the bits, reads every obj property in one go when obj changed or a full invalidate is pending,
 * and derives extra local bits from 0x8 to 0x400 from those values. It then writes all dependent
 * views in a single block.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersCommonBankAccountWidgetBindingImpl extends TransfersCommonBankAccountWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the error view is located by its id, landing at array index 6; executeBindings
        // never writes to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    public TransfersCommonBankAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: 0 is the root LinearLayout, 1 to 5 are the tagged views, and 6 is
        // the error view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransfersCommonBankAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Tags are cleared only on the views found through binding tags; the error view, found by
        // id, is left as it is.
        this.accountForm.setTag(null);
        this.accountImage.setTag(null);
        this.amount.setTag(null);
        this.creditCardDescription.setTag(null);
        this.creditCardName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Bit 0x4 makes the first pass fill every view and attach the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x6 and the 0x4 checks in executeBindings, so nothing is
                // skipped.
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
        // Variable id 1 maps to act and 2 to obj; unknown ids return false.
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

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // No view reads act during binding; only the click path uses it, so 0x1 triggers no
            // view write.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 falls under the 0x6 mask, so every obj-driven view is rewritten, while the
            // click listener is not reattached.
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
            // The snapshot is taken and cleared under the lock, so setter calls made during this
            // pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct act = mAct;
        java.lang.String objTitle = null;
        int objIsDomesticCardCreditCardNameAndroidColorTextColorLinkCreditCardNameAndroidColorTextColorPrimary = 0;
        java.lang.String objIconUrl = null;
        java.lang.String objDescription = null;
        java.math.BigDecimal objAmount = null;
        java.lang.String decimalUtilsFormatAmountObjAmountObjCurrencyFalse = null;
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj obj = mObj;
        int accountFormAndroidColorBackgroundDisabledAccountFormAndroidColorForeground = 0;
        boolean objDomesticCard = false;
        int creditCardDescriptionViewGONECreditCardDescriptionViewVISIBLE = 0;
        java.lang.String creditCardDescriptionVisibleField = null;
        boolean objEnabled = false;
        java.lang.String creditCardNameVisibleField = null;
        java.lang.String amountVisibleField = null;
        // The 0x6 mask is true when obj changed (0x2) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null obj, all values keep their defaults: null strings and amount, with
                // enabled and domesticCard false.
                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.enabled
                    objEnabled = obj.isEnabled();
                    // read obj.domesticCard
                    objDomesticCard = obj.isDomesticCard();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.description
                    objDescription = obj.getDescription();
                    // read obj.amount
                    objAmount = obj.getAmount();
                }
            // Enabled adds 0x10 and disabled adds 0x8; these bits live only in the local copy and
            // nothing below reads them.
            if ((dirtyFlags & 0x6L) != 0) {
                if (objEnabled) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // A domestic card adds 0x100, otherwise 0x80; as with the enabled bits, nothing below
            // reads them.
            if ((dirtyFlags & 0x6L) != 0) {
                if (objDomesticCard) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }



                // read androidColor(accountForm, (objEnabled) ? colorForeground : colorBackgroundDisabled)
                accountFormAndroidColorBackgroundDisabledAccountFormAndroidColorForeground = androidx.databinding.ViewDataBinding.getColorFromResource(accountForm, (objEnabled) ? R.color.colorForeground : R.color.colorBackgroundDisabled);
                // read androidColor(creditCardName, (objDomesticCard) ? textColorLink : textColorPrimary)
                objIsDomesticCardCreditCardNameAndroidColorTextColorLinkCreditCardNameAndroidColorTextColorPrimary = androidx.databinding.ViewDataBinding.getColorFromResource(creditCardName, objDomesticCard ? R.color.textColorLink : R.color.textColorPrimary);

            // A present description adds 0x40, an absent one 0x20.
            if ((dirtyFlags & 0x6L) != 0) {
                if ((objDescription) != null) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // A present amount adds 0x400, an absent one 0x200; only 0x400 is read below, to
            // decide whether formatting runs.
            if ((dirtyFlags & 0x6L) != 0) {
                if ((objAmount) != null) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


            // read description != null ? View.VISIBLE : View.GONE
            creditCardDescriptionViewGONECreditCardDescriptionViewVISIBLE = ((objDescription) != null) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // the amount is formatted only when it is present
        if ((dirtyFlags & 0x400L) != 0) {

                // obj is non-null whenever this branch runs, because objAmount was read from it;
                // the currency is read only when an amount needs formatting.
                kz.garroro.mobile.common.Currency objCurrency = null;
                if (obj != null) {
                    // read obj.currency
                    objCurrency = obj.getCurrency();
                }


                // read DecimalUtils.formatAmount(obj.amount, obj.currency, false)
                decimalUtilsFormatAmountObjAmountObjCurrencyFalse = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objAmount, objCurrency, false);
        }
        // Example: with obj null, the description text becomes null and the view GONE, the amount
        // text is cleared, the background uses colorBackgroundDisabled and the title uses
        // textColorPrimary.
        if ((dirtyFlags & 0x6L) != 0) {

            // An absent description leaves the field null, and the visibility computed above hides
            // the view.
            if((objDescription) != null) {
                creditCardDescriptionVisibleField = objDescription;
            }
            creditCardNameVisibleField = objTitle;
            // Example: if the amount is null, 0x200 was set instead of 0x400, formatAmount was
            // skipped and amountVisibleField stays null, so the amount text is cleared.
            if((objAmount) != null) {
                amountVisibleField = decimalUtilsFormatAmountObjAmountObjCurrencyFalse;
            }
            // The color resolved above (colorForeground when enabled, colorBackgroundDisabled
            // otherwise) is wrapped in a drawable for the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.accountForm, androidx.databinding.adapters.Converters.convertColorToDrawable(accountFormAndroidColorBackgroundDisabledAccountFormAndroidColorForeground));
            // The title goes to bindIconUrl together with the icon URL.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, objIconUrl, objTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, amountVisibleField);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardDescription, creditCardDescriptionVisibleField);
            // The visibility follows the description: VISIBLE when present, GONE when null.
            this.creditCardDescription.setVisibility(creditCardDescriptionViewGONECreditCardDescriptionViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardName, creditCardNameVisibleField);
            // textColorLink for a domestic card, textColorPrimary otherwise.
            this.creditCardName.setTextColor(objIsDomesticCardCreditCardNameAndroidColorTextColorLinkCreditCardNameAndroidColorTextColorPrimary);
        }
        // The listener is attached only on the first pass or after invalidateAll, since
        // mCallback34 never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.accountForm.setOnClickListener(mCallback34);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct act = mAct;



        // mAct is read at tap time, so an act set after binding is used without a rebind.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            // Reached only for a non-null act; otherwise the tap is ignored.
            act.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
