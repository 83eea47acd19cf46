/*
 * Binds a QR-confirmation account card to a QrConfirmAccObj and routes taps on the card to a
 * QrConfirmAct. setObj and setAct store their value, set a dirty bit and ask for a rebind.
 * executeBindings later takes and clears those bits, reads each obj getter once, and pushes text,
 * colors, visibility and backgrounds into the nine views located at construction. The act is never
 * read while binding; the click callback reads it at tap time. mDirtyFlags is shared by the
 * setters and executeBindings and is only touched inside synchronized(this).
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so the one click listener object can call back into
 * _internalCallbackOnClick with its source id.
 */
public class QrConfirmAccountWidgetBindingImpl extends QrConfirmAccountWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by resource id rather than by tag; layout_amount lands at
        // bindings index 8, which the constructor passes to the base as the LinearLayout argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_amount, 8);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Created once in the constructor with source id 1, and attached to accountForm only when bit
     * 0x4 is set, which only invalidateAll sets.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bit 0x1 marks act changed, 0x2 marks obj changed and 0x4 marks a full invalidation; it
     * starts as all ones, but the constructor's invalidateAll overwrites it with 0x4 before any
     * bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root and fills a 9-slot view array, with slot 0 holding the root
     * ConstraintLayout that becomes accountForm.
     */
    public QrConfirmAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QrConfirmAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags mapBindings used to find each view; mboundView5 has no public field and
        // is kept privately only for its color and visibility bindings.
        this.accountDescription.setTag(null);
        this.accountForm.setTag(null);
        this.accountImage.setTag(null);
        this.accountName.setTag(null);
        this.amountDescription.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.payAmount.setTag(null);
        this.period.setTag(null);
        // Links the root view to this binding so the library can find the binding again from the
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Makes the first executeBindings run the full obj path and attach the click listener,
        // even if setObj is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x4 alone is enough to pass both the obj mask 0x6 and the
        // listener mask 0x4.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setAct, even though that bit
            // drives no view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 1 maps to act and id 2 to obj; any other id returns false so the caller knows the
            // variable does not belong to this layout.
            if (1 == variableId) {
                setAct((kz.garroro.mobile.modules.qr.view.model.QrConfirmAct) variable);
            }
            else if (2 == variableId) {
                setObj((kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Sets only bit 0x1, which no block in executeBindings tests, so no view is rebound; the new
     * act takes effect at the next tap because the click path reads mAct at that point.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.QrConfirmAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls under the 0x6 mask, so the next executeBindings recomputes every view from
     * obj; null is accepted and produces the empty state.
     */
    public void setObj(@Nullable kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj Obj) {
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
        // The copy and clear happen under one lock, so a setter that runs during binding sets
        // fresh bits and schedules another pass rather than having its change lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.qr.view.model.QrConfirmAct act = mAct;
        kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj obj = mObj;
        java.lang.String objBonusPercentText = null;
        java.lang.String objPeriod = null;
        kz.garroro.mobile.modules.qr.model.AccountStatus objStatus = null;
        boolean objIsLoan = false;
        java.lang.String objPayAmount = null;
        java.lang.String objBonusPercentBgColor = null;
        java.lang.Integer objBonusPercentTextColor = null;
        java.lang.String objIconUrl = null;
        java.lang.String objDescription = null;
        java.lang.String objName = null;
        boolean objBonusPercentTextJavaLangObjectNull = false;
        boolean objStatusDISABLED = false;
        boolean objBonusPercentTextColorJavaLangObjectNull = false;
        boolean objIconUrlJavaLangObjectNull = false;
        boolean objDescriptionJavaLangObjectNull = false;
        int amountDescriptionVisibility = 0;
        int accountNameTextColor = 0;
        int accountFormBackgroundColor = 0;
        int periodTextColor = 0;
        int payAmountTextColor = 0;
        int mboundView5TextColor = 0;
        int payAmountBackgroundColor = 0;
        int loanViewVISIBLEViewGONE = 0;
        int accountImageVisibility = 0;
        int accountDescriptionVisibility = 0;
        java.lang.Integer amountDescriptionColor = null;
        int amountDescriptionTextColor = 0;
        java.lang.String amountDescriptionText = null;

        // Each getter is read once; with obj null every local keeps its default, so texts become
        // null, the icon, description and bonus text are GONE, colors use textColorPrimary,
        // payAmount is transparent and the loan views are hidden.
        if ((dirtyFlags & 0x6L) != 0) {
                if (obj != null) {
                    // read obj.getBonusPercentText()
                    objBonusPercentText = obj.getBonusPercentText();
                    // read obj.getPeriod()
                    objPeriod = obj.getPeriod();
                    // read obj.getStatus()
                    objStatus = obj.getStatus();
                    // read obj.isLoan()
                    objIsLoan = obj.isLoan();
                    // read obj.getPayAmount()
                    objPayAmount = obj.getPayAmount();
                    // read obj.getBonusPercentBgColor()
                    objBonusPercentBgColor = obj.getBonusPercentBgColor();
                    // read obj.getBonusPercentTextColor()
                    objBonusPercentTextColor = obj.getBonusPercentTextColor();
                    // read obj.getIconUrl()
                    objIconUrl = obj.getIconUrl();
                    // read obj.getDescription()
                    objDescription = obj.getDescription();
                    // read obj.getName()
                    objName = obj.getName();
                }


                // read obj.bonusPercentText != null
                objBonusPercentTextJavaLangObjectNull = (objBonusPercentText) != (null);
                // read obj.status == AccountStatus.DISABLED
                objStatusDISABLED = (objStatus) == (kz.garroro.mobile.modules.qr.model.AccountStatus.DISABLED);
                // read obj.bonusPercentTextColor != null
                objBonusPercentTextColorJavaLangObjectNull = (objBonusPercentTextColor) != (null);
                // read obj.iconUrl != null
                objIconUrlJavaLangObjectNull = (objIconUrl) != (null);
                // read obj.description != null
                objDescriptionJavaLangObjectNull = (objDescription) != (null);
            // These branch bits are set only on the local copy after the snapshot, so they never
            // reach mDirtyFlags.
            if((dirtyFlags & 0x6L) != 0) {
                if(objBonusPercentTextJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objStatusDISABLED) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objIsLoan) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objBonusPercentTextColorJavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objIconUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescriptionJavaLangObjectNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read obj.bonusPercentText != null ? View.VISIBLE : View.GONE
                amountDescriptionVisibility = ((objBonusPercentTextJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.status == AccountStatus.DISABLED ? textColorHint : textColorPrimary
                accountNameTextColor = ((objStatusDISABLED) ? (getColorFromResource(accountName, R.color.textColorHint)) : (getColorFromResource(accountName, R.color.textColorPrimary)));
                // DISABLED greys the card: name, period, amount and the loan label switch to
                // textColorHint and the background to colorBackgroundDisabled; any other status,
                // including null, keeps primary text on colorForeground.
                accountFormBackgroundColor = getColorFromResource(accountForm, (objStatusDISABLED) ? (R.color.colorBackgroundDisabled) : (R.color.colorForeground));
                periodTextColor = ((objStatusDISABLED) ? (getColorFromResource(period, R.color.textColorHint)) : (getColorFromResource(period, R.color.textColorPrimary)));
                payAmountTextColor = ((objStatusDISABLED) ? (getColorFromResource(payAmount, R.color.textColorHint)) : (getColorFromResource(payAmount, R.color.textColorPrimary)));
                mboundView5TextColor = ((objStatusDISABLED) ? (getColorFromResource(mboundView5, R.color.textColorHint)) : (getColorFromResource(mboundView5, R.color.textColorPrimary)));
                // read obj.loan ? R.color.garroro_yellow : R.color.transparent
                payAmountBackgroundColor = ((objIsLoan) ? (getColorFromResource(payAmount, R.color.garroro_yellow)) : (getColorFromResource(payAmount, R.color.transparent)));
                // read obj.loan ? View.VISIBLE : View.GONE
                loanViewVISIBLEViewGONE = ((objIsLoan) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.iconUrl != null ? View.VISIBLE : View.GONE
                accountImageVisibility = ((objIconUrlJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.description != null ? View.VISIBLE : View.GONE
                accountDescriptionVisibility = ((objDescriptionJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The bonus text color falls back to textColorHint when obj gives none; for example, bonus
        // text present with a null bonusPercentTextColor is shown in the hint color.
        if ((dirtyFlags & 0x6L) != 0) {
                // read obj.bonusPercentTextColor != null ? obj.bonusPercentTextColor : getColor(amountDescription, R.color.textColorHint)
                amountDescriptionColor = ((objBonusPercentTextColorJavaLangObjectNull) ? (objBonusPercentTextColor) : (java.lang.Integer.valueOf(getColorFromResource(amountDescription, R.color.textColorHint))));
                // read obj.bonusPercentText != null ? obj.bonusPercentText : null
                amountDescriptionText = ((objBonusPercentTextJavaLangObjectNull) ? (objBonusPercentText) : (null));
                // Neither branch above yields null, so the unbox returns the chosen color;
                // safeUnbox would give 0 for a null value.
                amountDescriptionTextColor = androidx.databinding.ViewDataBinding.safeUnbox(amountDescriptionColor);
        }
        // Applies every obj-derived value in one pass; period and the mboundView5 label share one
        // visibility, so for a loan both show and payAmount gets a garroro_yellow background,
        // otherwise both are GONE and the background is transparent.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountDescription, objDescription);
            this.accountDescription.setVisibility(accountDescriptionVisibility);
            this.accountImage.setVisibility(accountImageVisibility);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, objIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountName, objName);
            this.accountName.setTextColor(accountNameTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountDescription, amountDescriptionText);
            this.amountDescription.setTextColor(amountDescriptionTextColor);
            this.amountDescription.setVisibility(amountDescriptionVisibility);
            kz.garroro.mobile.common.TextView_bindBgColorRoundCornersKt.bindBgColorRoundCorners(this.amountDescription, objBonusPercentBgColor);
            this.mboundView5.setTextColor(mboundView5TextColor);
            this.mboundView5.setVisibility(loanViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.payAmount, androidx.databinding.adapters.Converters.convertColorToDrawable(payAmountBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payAmount, objPayAmount);
            this.payAmount.setTextColor(payAmountTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.period, objPeriod);
            this.period.setTextColor(periodTextColor);
            this.period.setVisibility(loanViewVISIBLEViewGONE);
            // View.setBackground exists only from API 16, so on older builds the card background
            // is left unchanged.
            if(getBuildSdkInt() >= 16) {
                this.accountForm.setBackground(androidx.databinding.adapters.Converters.convertColorToDrawable(accountFormBackgroundColor));
            }
        }
        // Only a full invalidation attaches the listener; later setObj passes leave the listener
        // already in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.accountForm.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.qr.view.model.QrConfirmAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // mAct is read when the tap happens, so an act set after the last bind is still used, and
        // with no act the tap is ignored; sourceId is not checked because only one callback
        // exists.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {





            act.onAccountSelected();
        }
    }
}
