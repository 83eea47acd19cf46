/*
 * Concrete binding for a product card. The setters record a dirty bit and request a rebind.
 * executeBindings reads every ProductData field once, shows or hides each badge, price, payment
 * and months view according to whether its source is null, and formats the money amounts as KZT.
 * It formats only the amounts whose source is present, using bits it sets during the same pass. A
 * click on the root ConstraintLayout is routed through one callback, id 1, to act.onClick with the
 * current obj.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the OnClickListener Listener so the generated callback can call
 * _internalCallbackOnClick with its source id.
 */
public class MessengerPartProductViewBindingImpl extends MessengerPartProductViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback24;

    /**
     * mapBindings collects 8 views from the root: the root layout itself plus the seven exposed
     * views.
     */
    public MessengerPartProductViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Array slots map as follows: index 0 is the root ConstraintLayout, 1 is img, 2 badge1, 3
     * badge2, 4 title, 5 price, 6 payment and 7 months.
     */
    private MessengerPartProductViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.IconView) bindings[2]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[3]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.badge1.setTag(null);
        this.badge2.setTag(null);
        this.img.setTag(null);
        // The root layout is kept privately because it exists here only to carry the click
        // listener.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.months.setTag(null);
        this.payment.setTag(null);
        this.price.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Runs after the callback exists, so the first pass, which installs the listener under bit
        // 0x4, has a non-null callback to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            if (1 == variableId) {
                setAct((kz.garroro.mobile.modules.messenger.views.widgets.blocks.ProductAct) variable);
            }
            else if (2 == variableId) {
                setObj((kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Bit 0x1 has no block in executeBindings. The new act is used only when the click callback
     * next reads mAct.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.widgets.blocks.ProductAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside the 0x6 mask, so the next pass re-reads every product field from the
     * new object.
     */
    public void setObj(@Nullable kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData Obj) {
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
        // Snapshots and clears the dirty word under the lock. The local copy then also receives
        // the branch bits set below, without touching the shared word.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringUtilsFormatAmountObjPaymentAm = null;
        kz.garroro.mobile.modules.messenger.views.widgets.blocks.ProductAct act = mAct;
        kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData obj = mObj;
        java.lang.String objBadge2Url = null;
        java.lang.String stringUtilsFormatAmountObjPrice = null;
        java.lang.String objTitle = null;
        boolean objBadge1UrlNull = false;
        kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductPaymentData objPayment = null;
        int objBadge1UrlNullViewGONEViewVISIBLE = 0;
        int objPaymentViewGONEViewVISIBLE = 0;
        java.lang.String objPaymentMonths = null;
        int objPriceBigDecimalNullViewGONEViewVISIBLE = 0;
        boolean objPaymentBigDecimalNull = false;
        java.lang.String objBadge1Url = null;
        java.lang.String objImageUrl = null;
        boolean objPriceBigDecimalNull = false;
        int objBadge2UrlNullViewGONEViewVISIBLE = 0;
        java.math.BigDecimal objPrice = null;
        kz.garroro.mobile.common.Currency CurrencyKZT = null;
        java.math.BigDecimal objPaymentAmount = null;
        boolean objBadge2UrlNull = false;

        // A null obj leaves every read as null, so both badges, the price, the payment and the
        // months all end up GONE.
        if ((dirtyFlags & 0x6L) != 0) {



                // Each getter is called once per pass, and later steps use only these locals.
                if (obj != null) {
                    // read obj.badge2Url
                    objBadge2Url = obj.getBadge2Url();
                    // read obj.title
                    objTitle = obj.getTitle();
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
                objPaymentBigDecimalNull = (objPayment) != (null);
                // read obj.price != null
                objPriceBigDecimalNull = (objPrice) != (null);
            // Each null check adds branch bits to the local word. Only 0x1000 (payment present)
            // and 0x100 (price present) are tested later, and they gate the formatting.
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
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // For example, a non-null payment adds 0x400 and 0x1000, so the payment amount is
            // formatted below. A null payment adds 0x200 and 0x800 instead, leaving the payment
            // text null while payment and months are hidden.
            if((dirtyFlags & 0x6L) != 0) {
                if(objPaymentBigDecimalNull) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objPriceBigDecimalNull) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

                // Months text is read only when a payment exists. Otherwise it stays null, and its
                // view is GONE anyway.
                if (objPayment != null) {
                    // read obj.payment.months
                    objPaymentMonths = objPayment.getMonths();
                }


                // read obj.badge2Url == null ? View.GONE : View.VISIBLE
                objBadge2UrlNullViewGONEViewVISIBLE = ((objBadge2UrlNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read obj.badge1Url == null ? View.GONE : View.VISIBLE
                objBadge1UrlNullViewGONEViewVISIBLE = ((objBadge1UrlNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read obj.payment != null ? View.VISIBLE : View.GONE
                objPaymentViewGONEViewVISIBLE = ((objPaymentBigDecimalNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.price != null ? View.VISIBLE : View.GONE
                objPriceBigDecimalNullViewGONEViewVISIBLE = ((objPriceBigDecimalNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Reached only when payment is non-null. It formats the payment amount with Currency.KZT
        // and a true flag through DecimalUtils.formatAmount, while the amount itself may still be
        // null.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read kz.garroro.mobile.common.Currency.KZT
                CurrencyKZT = kz.garroro.mobile.common.Currency.KZT;

                if (objPayment != null) {
                    // read obj.payment.amount
                    objPaymentAmount = objPayment.getAmount();
                }


                // read DecimalUtils.formatAmount(obj.payment.amount, Currency.KZT, true)
                stringUtilsFormatAmountObjPaymentAm = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objPaymentAmount, CurrencyKZT, true);
        }
        // Reached only when price is non-null, so formatAmount always gets a price here. It uses
        // the same currency and flag as the payment.
        if ((dirtyFlags & 0x100L) != 0) {

                // read kz.garroro.mobile.common.Currency.KZT
                CurrencyKZT = kz.garroro.mobile.common.Currency.KZT;


                // read DecimalUtils.formatAmount(obj.price, Currency.KZT, true)
                stringUtilsFormatAmountObjPrice = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objPrice, CurrencyKZT, true);
        }
        // Visibility is set next to each value. The months and payment views share one visibility,
        // so they appear or disappear together.
        if ((dirtyFlags & 0x6L) != 0) {

            this.badge1.setVisibility(objBadge1UrlNullViewGONEViewVISIBLE);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.badge1, objBadge1Url);
            this.badge2.setVisibility(objBadge2UrlNullViewGONEViewVISIBLE);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.badge2, objBadge2Url);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrlMessengerProducts(this.img, objImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.months, objPaymentMonths);
            this.months.setVisibility(objPaymentViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payment, stringUtilsFormatAmountObjPaymentAm);
            this.payment.setVisibility(objPaymentViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, stringUtilsFormatAmountObjPrice);
            this.price.setVisibility(objPriceBigDecimalNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objTitle);
        }
        // Installs the root click listener only on a full invalidate. It is not needed per object,
        // because the callback reads mAct and mObj at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback24);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.messenger.views.widgets.blocks.ProductAct act = mAct;
        // obj
        kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData obj = mObj;



        // localize variables for thread safety
        // act != null
        actJavaLangObjectNull = (act) != (null);
        // act
        act = mAct;
        // obj
        obj = mObj;



        // Calls act.onClick with the obj current at click time, which may be null. When act is
        // null the click is ignored.
        if (actJavaLangObjectNull) {




            // act.onClick(obj)
            act.onClick(obj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
