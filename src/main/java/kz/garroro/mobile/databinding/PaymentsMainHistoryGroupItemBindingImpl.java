/*
 * Binds one grouped payment-history row. It copies a HistoryGroupItem's icon URL, title,
 * description, count, amount, promo flag and bonus into eight views captured at construction, and
 * sends clicks on the row root to the HistoryGroupItemAct handler. Each setter stores its
 * variable, sets a dirty bit and requests a rebind. executeBindings later takes and clears the
 * bits under the object lock and updates only the views those bits cover. Bit 0x1 is act, 0x2 is
 * obj and 0x4 is the full pass that also installs the click listener; the constructor's
 * invalidateAll narrows the all-ones starting value to 0x4 and schedules that first pass.
 */
package kz.garroro.mobile.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.math.BigDecimal;

import kz.garroro.mobile.common.Currency;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupItemAct;
import kz.garroro.mobile.utils.DecimalUtils;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

public class PaymentsMainHistoryGroupItemBindingImpl extends PaymentsMainHistoryGroupItemBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means there are no included layouts and no id-only views to look up; all eight views
     * come back from mapBindings in the array.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final IconView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final ImageView mboundView6;
    private final TextView mboundView7;
    // listeners
    private final View.OnClickListener mCallback33;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        HistoryGroupItemAct act = mAct;
        // mAct and mObj are read at click time, not at bind time, so a new act from setAct takes
        // effect on the next click without any view update. obj may still be null here and is
        // passed on as is; only a null act skips the call.
        HistoryGroupItem obj = mObj;
        if (act != null) {
            act.onItemClick(obj);
        }
    }

    public PaymentsMainHistoryGroupItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 8 sizes the array mapBindings fills; indexes 0 to 7 line up with the casts in the
        // private constructor, so adding a bound view means changing both.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says this binding observes no local fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag is reset to null once the view is stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (IconView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new OnClickListener(this, 1);
        // Replaces the all-ones starting flags with 0x4 and schedules the first executeBindings,
        // which installs the click listener and binds obj even while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, not 0x7; that is enough because executeBindings tests the
                // obj-driven views with mask 0x6, and 0x4 & 0x6 is nonzero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 goes to setAct and id 2 to setObj; any other id is ignored and reported with false.
        if (1 == variableId) {
            setAct((HistoryGroupItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((HistoryGroupItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(HistoryGroupItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Only bit 0x1 is set, and since executeBindings tests masks 0x4 and 0x6, a pass
            // caused just by setAct changes no view: 0x1 & 0x6 is 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(HistoryGroupItem Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 selects the obj-driven views: 0x2 & 0x6 is nonzero so they rebind, while 0x2
            // & 0x4 is 0 so the click listener is not set again.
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
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed in one locked step, so a setter that runs during this
            // pass sets its bit for the next pass instead of having it wiped.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // act
        HistoryGroupItemAct act = mAct;
        // obj
        HistoryGroupItem obj = mObj;
        // obj.title
        String objTitle = null;
        // obj.bonus
        BigDecimal objBonus = null;
        // obj.count
        String objCount = null;
        // obj.iconUrl
        String objIconUrl = null;
        // obj.description
        String objDescription = null;
        // obj.amount
        BigDecimal objAmount = null;
        // obj.promo
        boolean objPromo = false;
        // obj.isPromo() ? View.VISIBLE : View.GONE
        int objIsPromoViewVISIBLEViewGONE = 0;
        // TextUtils.isEmpty(obj.getDescription()) ? View.GONE : View.VISIBLE
        int textUtilsIsEmptyObjGetDescriptionViewGONEViewVISIBLE = 0;
        // DecimalUtils.formatAmount(obj.amount, Currency.KZT, false)
        String decimalUtilsFormatAmountObjAmountCurrencyKZTFalse = null;
        // isBonusZero ? "" : "+ " + DecimalUtils.formatAmount(obj.getBonus(), Currency.BONUS, false)
        String isBonusZeroStringPlusDecimalUtilsFormatAmountObjGetBonusCurrencyBONUSFalse = null;

        // Values are derived once here and applied below under the same mask. With obj null every
        // field keeps its default, so the description and promo views end up GONE and the bonus
        // text is empty.
        if ((dirtyFlags & 0x6L) != 0) {

                if (obj != null) {
                    objTitle = obj.getTitle();
                    objBonus = obj.getBonus();
                    objCount = obj.getCount();
                    objIconUrl = obj.getIconUrl();
                    objDescription = obj.getDescription();
                    objAmount = obj.getAmount();
                    objPromo = obj.isPromo();
                }
                decimalUtilsFormatAmountObjAmountCurrencyKZTFalse = DecimalUtils.formatAmount(objAmount, Currency.KZT, false);
                objIsPromoViewVISIBLEViewGONE = ((objPromo) ? (View.VISIBLE) : (View.GONE));
                textUtilsIsEmptyObjGetDescriptionViewGONEViewVISIBLE = ((TextUtils.isEmpty(objDescription)) ? (View.GONE) : (View.VISIBLE));

                // a missing or zero bonus is shown as an empty text
                boolean isBonusZero = objBonus == null || objBonus.compareTo(BigDecimal.ZERO) == 0;
                // compareTo is used rather than equals so a zero of any scale counts: new
                // BigDecimal("0.00").compareTo(BigDecimal.ZERO) is 0, while equals would be false.
                // A bonus of 5 becomes "+ " followed by formatAmount's text for Currency.BONUS.
                isBonusZeroStringPlusDecimalUtilsFormatAmountObjGetBonusCurrencyBONUSFalse = ((isBonusZero) ? ("") : ("+ " + DecimalUtils.formatAmount(objBonus, Currency.BONUS, false)));
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // The listener object never changes, so it is attached only on the full 0x4 pass and
            // later passes leave it in place.
            this.mboundView0.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            IconViewKt.bindIconUrl(this.mboundView1, objIconUrl);
            TextViewBindingAdapter.setText(this.mboundView2, objTitle);
            TextViewBindingAdapter.setText(this.mboundView3, objDescription);
            // Visibility follows the description text: null or "" hides the view, anything else
            // shows it.
            this.mboundView3.setVisibility(textUtilsIsEmptyObjGetDescriptionViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView4, objCount);
            TextViewBindingAdapter.setText(this.mboundView5, decimalUtilsFormatAmountObjAmountCurrencyKZTFalse);
            this.mboundView6.setVisibility(objIsPromoViewVISIBLEViewGONE);
            // The bonus text is set even when empty, so a row reused after showing a bonus is
            // cleared rather than keeping the old value.
            TextViewBindingAdapter.setText(this.mboundView7, isBonusZeroStringPlusDecimalUtilsFormatAmountObjGetBonusCurrencyBONUSFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
