/*
 * Shows a promo view-data object and a click action in a carousel item: an image, a description
 * and a title, each text hidden when null or empty. Setters store the value, set a dirty bit and
 * schedule a rebind; executeBindings takes and clears the bits under the lock, reads the object
 * once, works out each text's visibility through branch bits, and updates the views. The root
 * click listener is installed on the full-invalidate bit and forwards to _internalCallbackOnClick,
 * which reads the action and object when the click happens.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CarouselPromoItemBindingImpl extends CarouselPromoItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is mapped by id; all four slots come from the views' binding tags.
        sViewsWithIds = null;
    }
    /**
     * Single root listener built in the constructor, reporting source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback82;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 2 shows the description and slot 3 the title; neither is exposed to callers.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Bits: 0x1 act, 0x2 obj, 0x4 full invalidate; 0x8 to 0x400 are branch bits set in
     * executeBindings. -1 starts with all set.
     */
    private long mDirtyFlags = -1L;

    public CarouselPromoItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CarouselPromoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            );
        this.img.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // This binding is the listener target, so clicks arrive at _internalCallbackOnClick with
        // id 1.
        mCallback82 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 satisfies both the 0x6 view-update mask and the 0x4 listener mask.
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
        // Id 1 sets the action and id 2 the object; other ids return false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.core.pcm.view.widgets.CarouselPromoWidget.ItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.core.pcm.view.widgets.CarouselPromoWidget.ItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Nothing in executeBindings tests 0x1 alone; the action is read only on click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData Obj) {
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
        // Copy-then-clear under the lock keeps a concurrent setter's bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean objDescEmpty = false;
        int objDescEmptyViewGONEViewVISIBLE = 0;
        int objTitleEmptyViewGONEViewVISIBLE = 0;
        java.lang.String objDesc = null;
        boolean objDescNull = false;
        java.lang.String objTitle = null;
        boolean objTitleEmpty = false;
        kz.garroro.mobile.core.pcm.view.widgets.CarouselPromoWidget.ItemAct act = mAct;
        kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData obj = mObj;
        java.lang.String objImageUrl = null;
        boolean objTitleNull = false;

        // With a null object all three values stay null, so both texts are hidden and the image
        // gets a null url.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.desc
                    objDesc = obj.getDesc();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.imageUrl
                    objImageUrl = obj.getImageUrl();
                }


                // read (obj.desc) == (null)
                objDescNull = (objDesc) == (null);
                // read (obj.title) == (null)
                objTitleNull = (objTitle) == (null);
            // 0x80 means desc is present and needs an emptiness check; 0x100 means it is null. The
            // title uses 0x200 and 0x400 the same way.
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objTitleNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // isEmpty runs only for a present desc; a null desc is forced empty below instead.
        if ((dirtyFlags & 0x80L) != 0) {

                // read TextUtils.isEmpty(obj.desc)
                objDescEmpty = android.text.TextUtils.isEmpty(objDesc);
        }
        if ((dirtyFlags & 0x200L) != 0) {

                // read TextUtils.isEmpty(obj.title)
                objTitleEmpty = android.text.TextUtils.isEmpty(objTitle);
        }
        // Null counts as empty, so visibility needs one test. Example: title "" takes 0x200,
        // isEmpty gives true, GONE; desc null takes 0x100, skips isEmpty, is set true, GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                if(objDescNull) {
                    objDescEmpty = true;
                }
                if(objTitleNull) {
                    objTitleEmpty = true;
                }
            // These branch bits are set but not tested again; visibility comes straight from the
            // booleans.
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objTitleEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read TextUtils.isEmpty(obj.desc) ? View.GONE : View.VISIBLE
                objDescEmptyViewGONEViewVISIBLE = ((objDescEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(obj.title) ? View.GONE : View.VISIBLE
                objTitleEmptyViewGONEViewVISIBLE = ((objTitleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Texts are written before their visibility, and even a null or empty text is written,
            // which clears the view.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrlRoundCorners(this.img, objImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, objDesc);
            this.mboundView2.setVisibility(objDescEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, objTitle);
            this.mboundView3.setVisibility(objTitleEmptyViewGONEViewVISIBLE);
        }
        // Only the first pass and invalidateAll reach this, so the listener is set once per
        // invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback82);
        }
    }
    /**
     * Invoked by mCallback82; the source id and clicked view are unused since there is one
     * listener.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj
        kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoItemViewData obj = mObj;
        // act
        kz.garroro.mobile.core.pcm.view.widgets.CarouselPromoWidget.ItemAct act = mAct;



        // Without an action the click is dropped; the object may be null and is passed unchanged.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onClick(obj);
        }
    }
}
