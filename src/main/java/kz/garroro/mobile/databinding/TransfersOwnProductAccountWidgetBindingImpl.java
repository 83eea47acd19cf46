/*
 * Renders a CommonBankAccountObj into the own-product account widget and forwards clicks on the
 * form to a CommonBankAccountAct. Each setter stores its variable, ORs a bit into mDirtyFlags
 * under the instance lock and requests a rebind; executeBindings later snapshots and clears those
 * bits, derives display values from obj and pushes them into the views. Bit 0x1 is act, 0x2 is obj
 * and 0x4 is the full invalidate set by the constructor; bits 0x8 to 0x100 exist only within one
 * pass, for the enabled, description and amount branches. The click listener is created once and
 * installed only on a full invalidate.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersOwnProductAccountWidgetBindingImpl extends TransfersOwnProductAccountWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only error is found through an id; the views in slots 1 to 5 are located by their
        // binding tags.
        sViewsWithIds.put(R.id.error, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback113;

    public TransfersOwnProductAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root LinearLayout, 1 accountForm, 2 accountImage, 3 creditCardName, 4
        // creditCardDescription, 5 amount, 6 error.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransfersOwnProductAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags of the root and of each view that carries an expression.
        this.accountForm.setTag(null);
        this.accountImage.setTag(null);
        this.amount.setTag(null);
        this.creditCardDescription.setTag(null);
        this.creditCardName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback113 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Runs after the listener is built, so the pass requested here can install it through bit
        // 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, but 0x4 alone still makes the pass run both the obj
                // branch (mask 0x6) and the listener branch.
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
        // Ids 1 and 2 are the same ids passed to notifyPropertyChanged for act and obj. Any other
        // id stores nothing and returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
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

    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass rereads every value taken from
            // obj.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners with id 2 and then asks for a rebind; bits from several
        // setter calls accumulate until the pass runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 alone updates no view in executeBindings, because the click callback reads
            // mAct when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Snapshotting and clearing under the lock means a setter that runs during the pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once, so the whole pass uses one obj and one act even if a setter
        // replaces them meanwhile.
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct act = mAct;
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountObj obj = mObj;
        java.lang.String objTitle = null;
        boolean objEnabled = false;
        java.lang.String objIconUrl = null;
        java.lang.String objDescription = null;
        java.math.BigDecimal objAmount = null;
        int accountFormGetColorForegroundCompatAccountFormGetColorBackgroundDisabledCompat = 0;
        boolean descriptionEmpty = false;
        boolean amountEmpty = false;
        int objDescriptionEmptyViewGONEViewVISIBLE = 0;
        kz.garroro.mobile.common.Currency objCurrency = null;
        java.lang.String amountJavaLangStringObjAmountCreditCardDescriptionGetContextGetStringRString = null;

        if ((dirtyFlags & 0x6L) != 0) {


            // With a null obj every value keeps its default: title, icon, description and amount
            // are null and enabled is false, which selects the disabled color.
            if (obj != null) {
                // read obj.title
                objTitle = obj.getTitle();
                // read obj.enabled
                objEnabled = obj.isEnabled();
                // read obj.iconUrl
                objIconUrl = obj.getIconUrl();
                // read obj.description
                objDescription = obj.getDescription();
                // read obj.amount
                objAmount = obj.getAmount();
            }
            // This check always matches inside the enclosing branch; 0x10 records an enabled obj
            // and 0x8 a disabled one, for this pass only.
            if ((dirtyFlags & 0x6L) != 0) {
                if (objEnabled) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read obj.enabled ? @color/colorForeground : @color/colorBackgroundDisabled
            accountFormGetColorForegroundCompatAccountFormGetColorBackgroundDisabledCompat = ((objEnabled) ? (getColorFromResource(accountForm, R.color.colorForeground)) : (getColorFromResource(accountForm, R.color.colorBackgroundDisabled)));

            // descriptionEmpty is true when a description exists; an empty but non-null string
            // still counts as present and stays VISIBLE.
            if (objDescription != null) {
                // read obj.description != null
                descriptionEmpty = true;
            }
            // amountEmpty is true when the amount is non-null, and that case sets 0x100, which
            // gates the formatting below.
            if (objAmount != null) {
                // read obj.amount != null
                amountEmpty = true;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (descriptionEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (amountEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read obj.description != null ? View.VISIBLE : View.GONE
            objDescriptionEmptyViewGONEViewVISIBLE = ((descriptionEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Reached only when the amount is non-null in this pass. For example, after setObj with an
        // enabled obj, a null description and an amount set, the bits are 0x2|0x10|0x20|0x100 =
        // 0x132: the amount is formatted, the background is colorForeground and the description is
        // GONE. With a null amount the amount view gets null text.
        if ((dirtyFlags & 0x100L) != 0) {

                // read obj != null ? obj.currency : null
                objCurrency = ((obj != null) ? (obj.getCurrency()) : (null));

                // read kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.amount, obj != null ? obj.currency : null, false)
                amountJavaLangStringObjAmountCreditCardDescriptionGetContextGetStringRString = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objAmount, objCurrency, false);
        }

        // Views are written only when obj changed or after a full invalidate, never on a change to
        // act alone.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.accountForm, androidx.databinding.adapters.Converters.convertColorToDrawable(accountFormGetColorForegroundCompatAccountFormGetColorBackgroundDisabledCompat));
            // bindIconUrl receives the title together with the URL; both are null when obj is
            // null.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, objIconUrl, objTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, amountJavaLangStringObjAmountCreditCardDescriptionGetContextGetStringRString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardDescription, objDescription);
            this.creditCardDescription.setVisibility(objDescriptionEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardName, objTitle);
        }
        // The listener never changes, so it is installed only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            this.accountForm.setOnClickListener(mCallback113);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // One callback exists, created with id 1, so the method does not check sourceId and reads
        // the current act.
        kz.garroro.mobile.modules.transfers.process.views.bindings.CommonBankAccountAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // A click with no act set does nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
