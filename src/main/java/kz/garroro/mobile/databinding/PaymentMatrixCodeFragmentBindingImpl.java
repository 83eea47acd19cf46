/*
 * Binds the payment matrix code screen to two variables: a PaymentBarcodeObj that supplies the
 * barcode texts, the share and receipt URLs and the left/right availability, and a
 * PaymentBarcodeAct that receives the clicks. setAct and setObj store the value, raise a bit in
 * mDirtyFlags under a lock and request a rebind. executeBindings later snapshots and clears those
 * bits and pushes the derived values into the views. Four click listeners, each carrying a source
 * id, lead back into _internalCallbackOnClick, which reads mAct and mObj at the moment of the
 * click. The act value changes no view; it matters only when a click arrives.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class PaymentMatrixCodeFragmentBindingImpl extends PaymentMatrixCodeFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has nothing to attach from other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get the fixed slots 8 to 17 of the
        // bindings array; slots 0 to 7 hold the tagged views that the expressions write to, with
        // slot 0 as the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.tab_layout, 10);
        sViewsWithIds.put(R.id.viewPager, 11);
        sViewsWithIds.put(R.id.divider_1, 12);
        sViewsWithIds.put(R.id.divider_2, 13);
        sViewsWithIds.put(R.id.barrier, 14);
        sViewsWithIds.put(R.id.back_to_payments, 15);
        sViewsWithIds.put(R.id.barcode_info, 16);
        sViewsWithIds.put(R.id.barcode_button, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PaymentMatrixCodeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 18-slot array, 0 to 17, which the
        // private constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PaymentMatrixCodeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the parameter order of the base constructor, or a view
        // would be cast to the wrong field. The local field count is 0 because no observable
        // fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            );
        // The bound views had their tags cleared after lookup so the tag is free again; setRootTag
        // then records this binding on the root view.
        this.description.setTag(null);
        this.leftButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.receipt.setTag(null);
        this.rightButton.setTag(null);
        this.serviceDescription.setTag(null);
        this.share.setTag(null);
        this.titleTicket.setTag(null);
        setRootTag(root);
        // listeners
        mCallback108 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback109 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 3);
        mCallback110 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 4);
        mCallback107 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // invalidateAll runs last, after every listener exists, and schedules the first full pass
        // that attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone means a full rebind: it lies inside both the 0x6 mask for values
                // and the 0x4 mask for the receipt and share listeners. It also replaces the
                // all-ones starting value of the field.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, that is, after a setter or invalidateAll has run and
        // before executeBindings has consumed the bits.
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
        // Ids 1 and 2 are the same act and obj ids that the setters pass to notifyPropertyChanged.
        // Any other id returns false, so the caller knows this binding does not own it. A value of
        // the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 matches neither mask in executeBindings, so a new act changes no view and
            // only takes effect through the next click. The lock guards mDirtyFlags against the
            // read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 falls in the 0x6 mask, so a new obj refreshes texts, drawables, visibilities
            // and clickable states. It does not reattach the receipt and share listeners, which
            // need bit 0x4.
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
        // The snapshot and clear happen under one lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objBarcodeShareUrl = null;
        java.lang.String objDescription = null;
        int objBarcodeShareUrlVisibility = 0;
        java.lang.String objTitle = null;
        java.lang.String objBarcodeReceiptUrl = null;
        kz.garroro.mobile.modules.payments.common.model.PayBarcode objBarcode = null;
        android.graphics.drawable.Drawable rightButtonAndroidDrawableRightButtonGetContextIcRightAviableIcRightUnaviable = null;
        java.lang.String objBarcodeName = null;
        int objBarcodeReceiptUrlVisibility = 0;
        kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct act = mAct;
        boolean objRightButtonAvailable = false;
        kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj obj = mObj;
        android.graphics.drawable.Drawable leftButtonAndroidDrawableLeftButtonGetContextIcLeftAviableIcLeftUnaviable = null;
        boolean objLeftButtonAvailable = false;

        // Values are recomputed when obj changed (0x2) or on a full invalidation (0x4). With obj
        // null, both availability flags stay false and every barcode string stays null.
        if ((dirtyFlags & 0x6L) != 0) {


            if (obj != null) {
                // read obj.rightButtonAvailable
                objRightButtonAvailable = obj.isRightButtonAvailable();
                // read obj.leftButtonAvailable
                objLeftButtonAvailable = obj.isLeftButtonAvailable();
                // read obj.barcode
                objBarcode = obj.getBarcode();
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objRightButtonAvailable) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objLeftButtonAvailable) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            // A null barcode leaves the title, description, name and both URLs null, so the text
            // views are cleared and share and receipt end up GONE.
            if(objBarcode != null) {
                // read obj.barcode.title
                objTitle = objBarcode.getTitle();
                // read obj.barcode.shareUrl
                objBarcodeShareUrl = objBarcode.getShareUrl();
                // read obj.barcode.description
                objDescription = objBarcode.getDescription();
                // read obj.barcode.receiptUrl
                objBarcodeReceiptUrl = objBarcode.getReceiptUrl();
                // read obj.barcode.name
                objBarcodeName = objBarcode.getName();
            }

            // The drawable follows the availability flag: true picks ic_right_aviable, and false,
            // including a null obj, picks ic_right_unaviable. The left drawable on the next line
            // uses the same rule with the ic_left resources.
            rightButtonAndroidDrawableRightButtonGetContextIcRightAviableIcRightUnaviable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rightButton.getContext(), objRightButtonAvailable ? kz.garroro.mobile.R.drawable.ic_right_aviable : kz.garroro.mobile.R.drawable.ic_right_unaviable);
            leftButtonAndroidDrawableLeftButtonGetContextIcLeftAviableIcLeftUnaviable = objLeftButtonAvailable ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.leftButton.getContext(), kz.garroro.mobile.R.drawable.ic_left_aviable) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.leftButton.getContext(), kz.garroro.mobile.R.drawable.ic_left_unaviable);

            if((dirtyFlags & 0x6L) != 0) {
                if(objBarcodeShareUrl == null) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objBarcodeReceiptUrl == null) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // Only null hides a view; an empty URL string still yields VISIBLE. For example, a
            // null shareUrl with a set receiptUrl gives share GONE and receipt VISIBLE.
            objBarcodeShareUrlVisibility = objBarcodeShareUrl == null ? android.view.View.GONE : android.view.View.VISIBLE;
            objBarcodeReceiptUrlVisibility = objBarcodeReceiptUrl == null ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The barcode title fills description and the barcode description fills
            // serviceDescription, while the name goes to titleTicket.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, objTitle);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.leftButton, leftButtonAndroidDrawableLeftButtonGetContextIcLeftAviableIcLeftUnaviable);
            // setOnClick also sets clickable from the availability flag, so an unavailable arrow
            // keeps its listener but ignores taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.leftButton, mCallback107, objLeftButtonAvailable);
            this.receipt.setVisibility(objBarcodeReceiptUrlVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.rightButton, rightButtonAndroidDrawableRightButtonGetContextIcRightAviableIcRightUnaviable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.rightButton, mCallback108, objRightButtonAvailable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceDescription, objDescription);
            this.share.setVisibility(objBarcodeShareUrlVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTicket, objBarcodeName);
        }
        // The receipt and share listeners depend on no variable, so they are attached only on a
        // full invalidation such as the one the constructor requests.
        if ((dirtyFlags & 0x4L) != 0) {

            this.receipt.setOnClickListener(mCallback109);
            this.share.setOnClickListener(mCallback110);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor. Every branch takes
        // mAct and mObj as they are now and does nothing when either is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;
                // act
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct act = mAct;
                // obj
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj obj = mObj;


                actJavaLangObjectNull = (act) != (null);
                objJavaLangObjectNull = (obj) != (null);
                if (actJavaLangObjectNull) {
                    if (objJavaLangObjectNull) {




                        // The position comes from obj at click time, not from the last binding
                        // pass, so it reflects any paging since then.
                        act.leftButton(obj.getCurrentPosition());
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;
                // obj.currentPosition
                int objCurrentPosition = 0;
                // act
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct act = mAct;
                // obj
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj obj = mObj;


                actJavaLangObjectNull = (act) != (null);
                objJavaLangObjectNull = (obj) != (null);
                if (actJavaLangObjectNull) {
                    if (objJavaLangObjectNull) {



                        // read obj.currentPosition
                        objCurrentPosition = obj.getCurrentPosition();

                        // This mirrors the left case: the current position goes to
                        // act.rightButton.
                        act.rightButton(objCurrentPosition);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;
                // obj.barcode != null
                boolean objBarcodeJavaLangObjectNull = false;
                // obj.barcode
                kz.garroro.mobile.modules.payments.common.model.PayBarcode objBarcode = null;
                // act
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct act = mAct;
                // obj
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj obj = mObj;
                java.lang.String objBarcodeReceiptUrl = null;


                actJavaLangObjectNull = (act) != (null);
                objJavaLangObjectNull = (obj) != (null);
                if (actJavaLangObjectNull) {
                    if (objJavaLangObjectNull) {

                        // read obj.barcode
                        objBarcode = obj.getBarcode();

                        objBarcodeJavaLangObjectNull = (objBarcode) != (null);
                        // A null barcode means openReceipt is not called. Otherwise the receipt
                        // URL is read fresh at click time.
                        if (objBarcodeJavaLangObjectNull) {


                            // read obj.barcode.receiptUrl
                            objBarcodeReceiptUrl = objBarcode.getReceiptUrl();


                            act.openReceipt(objBarcodeReceiptUrl);
                        }
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj.barcode != null
                boolean objBarcodeJavaLangObjectNull = false;
                // obj.barcode
                kz.garroro.mobile.modules.payments.common.model.PayBarcode objBarcode = null;
                // act
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeAct act = mAct;
                // obj
                kz.garroro.mobile.modules.payments.common.model.PaymentBarcodeObj obj = mObj;
                // obj != null
                boolean objJavaLangObjectNull = false;
                java.lang.String objBarcodeShareUrl = null;


                actJavaLangObjectNull = (act) != (null);
                objJavaLangObjectNull = (obj) != (null);
                if (actJavaLangObjectNull) {
                    if (objJavaLangObjectNull) {

                        // read obj.barcode
                        objBarcode = obj.getBarcode();

                        objBarcodeJavaLangObjectNull = (objBarcode) != (null);
                        // This follows the receipt case, passing the current barcode's share URL
                        // to act.share and skipping the call when the barcode is null.
                        if (objBarcodeJavaLangObjectNull) {


                            // read obj.barcode.shareUrl
                            objBarcodeShareUrl = objBarcode.getShareUrl();


                            act.share(objBarcodeShareUrl);
                        }
                    }
                }
                break;
            }
        }
    }
    // Listeners
    private final android.view.View.OnClickListener mCallback108;
    private final android.view.View.OnClickListener mCallback109;
    private final android.view.View.OnClickListener mCallback110;
    private final android.view.View.OnClickListener mCallback107;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
