/*
 * Shows a product view-data object and a click action in a carousel item's views. Setters store
 * the value, set a dirty bit and schedule a rebind; executeBindings later takes and clears the
 * bits under the lock, reads the object's getters once, derives badge visibility and formatted
 * amounts, and writes them to the views. The root click listener is installed only on the
 * full-invalidate bit and forwards to _internalCallbackOnClick, which reads the action and object
 * at click time, so swapping the action needs no view update.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class CarouselProductsItemBindingImpl extends CarouselProductsItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two guidelines are mapped by id, to slots 8 and 9; the other slots of the
        // 10-slot array come from the views' binding tags, and their indices are fixed by the
        // constructor casts.
        sViewsWithIds.put(R.id.line_1, 8);
        sViewsWithIds.put(R.id.line_2, 9);
    }
    /**
     * One listener for the whole item, built once in the constructor; it reports source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bits: 0x1 act set, 0x2 obj set, 0x4 full invalidate; 0x8 to 0x400 are branch bits chosen
     * during executeBindings. Starting at -1 sets them all.
     */
    private long mDirtyFlags = -1L;

    public CarouselProductsItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CarouselProductsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.IconView) bindings[2]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[3]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.badge1.setTag(null);
        this.badge2.setTag(null);
        this.img.setTag(null);
        // The root layout is slot 0; it receives the click listener.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.months.setTag(null);
        this.payment.setTag(null);
        this.price.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Passes this binding as the listener, so a click calls _internalCallbackOnClick with
        // source id 1.
        mCallback4 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x6 and 0x4 masks, so the next pass rewrites every view
                // and reinstalls the click listener.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the action and id 2 the object, the same ids the setters pass to
        // notifyPropertyChanged; any other id returns false to show it was not consumed.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.core.pcm.view.widgets.CarouselProductsWidget.ItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.core.pcm.view.widgets.CarouselProductsWidget.ItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // No step in executeBindings tests 0x1 alone; the action matters only when a click
            // reads mAct.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 is inside the 0x6 mask, so the next pass rereads every field of the object.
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
        // Copying and clearing under the lock means a setter running during this pass sets a fresh
        // bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objTitle = null;
        boolean objBadge1UrlNull = false;
        java.lang.String objMonths = null;
        java.math.BigDecimal objPayment = null;
        // Fields are copied to locals so the whole pass works on one snapshot even if a setter
        // runs meanwhile.
        kz.garroro.mobile.core.pcm.view.widgets.CarouselProductsWidget.ItemAct act = mAct;
        java.math.BigDecimal objPrice = null;
        kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData obj = mObj;
        boolean objPriceNull = false;
        boolean objBadge2UrlNull = false;
        java.lang.String objImageUrl = null;
        int objBadge2UrlNullViewGONEViewVISIBLE = 0;
        boolean objPaymentNull = false;
        java.lang.String formatterAmountObjPriceKZTTrue = null;
        java.lang.String objBadge1Url = null;
        java.lang.String objBadge2Url = null;
        java.lang.String formatterAmountObjPaymentKZTTrue = null;
        int objBadge1UrlNullViewGONEViewVISIBLE = 0;

        // Runs when the object changed or on a full invalidate; with a null object every read
        // stays null, so both badges become GONE and all four texts are cleared.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.months
                    objMonths = obj.getMonths();
                    // read obj.badge2Url
                    objBadge2Url = obj.getBadge2Url();
                    // read obj.badge1Url
                    objBadge1Url = obj.getBadge1Url();
                    // read obj.payment
                    objPayment = obj.getPayment();
                    // read obj.price
                    objPrice = obj.getPrice();
                    // read obj.imageUrl
                    objImageUrl = obj.getImageUrl();
                }


                // read obj.badge2Url == null
                objBadge2UrlNull = (objBadge2Url) == (null);
                // read obj.badge1Url == null
                objBadge1UrlNull = (objBadge1Url) == (null);
                // read obj.payment != null
                objPaymentNull = (objPayment) != (null);
                // read obj.price != null
                objPriceNull = (objPrice) != (null);
            // Each pair of branch bits records which side of a conditional is needed; of these
            // only 0x100 and 0x40 are tested later, to decide whether to format the amounts.
            if((dirtyFlags & 0x6L) != 0) {
                if(objBadge2UrlNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objBadge1UrlNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objPaymentNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objPriceNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read obj.badge2Url == null ? View.GONE : View.VISIBLE
                objBadge2UrlNullViewGONEViewVISIBLE = ((objBadge2UrlNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read obj.badge1Url == null ? View.GONE : View.VISIBLE
                objBadge1UrlNullViewGONEViewVISIBLE = ((objBadge1UrlNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only when payment is present, so formatAmount is never given a null payment here.
        if ((dirtyFlags & 0x100L) != 0) {

                // read kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.payment, kz.garroro.mobile.common.Currency.KZT, true)
                formatterAmountObjPaymentKZTTrue = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objPayment, kz.garroro.mobile.common.Currency.KZT, true);
        }
        // Example: price set and payment null sets 0x40 and 0x80, so only the price is formatted
        // as KZT and the payment text is set to null.
        if ((dirtyFlags & 0x40L) != 0) {

                // read kz.garroro.mobile.utils.DecimalUtils.formatAmount(obj.price, kz.garroro.mobile.common.Currency.KZT, true)
                formatterAmountObjPriceKZTTrue = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objPrice, kz.garroro.mobile.common.Currency.KZT, true);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null url gives GONE, so a missing badge takes no space; the url is still passed to
            // bindIconUrl, null included.
            this.badge1.setVisibility((objBadge1UrlNullViewGONEViewVISIBLE));
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.badge1, objBadge1Url);
            this.badge2.setVisibility((objBadge2UrlNullViewGONEViewVISIBLE));
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.badge2, objBadge2Url);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrlProductsRoundCorners(this.img, objImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.months, objMonths);
            // objPaymentNull holds payment != null, so a present payment shows the formatted text
            // and a missing one clears the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payment, (objPaymentNull) ? formatterAmountObjPaymentKZTTrue : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, (objPriceNull) ? formatterAmountObjPriceKZTTrue : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objTitle);
        }
        // Only the first pass and invalidateAll carry 0x4; setting act or obj does not reinstall
        // the listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
        }
    }
    /**
     * Called by mCallback4 on a root click; sourceId and the clicked view are not used because
     * there is one listener.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj
        kz.garroro.mobile.core.pcm.view.model.products.PcmProductItemViewData obj = mObj;
        // act
        kz.garroro.mobile.core.pcm.view.widgets.CarouselProductsWidget.ItemAct act = mAct;



        // With no action the click is ignored; the object is passed as it is, null included.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onClick(obj);
        }
    }
}
