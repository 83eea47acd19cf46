/*
 * Concrete binding that keeps an offer row's views in sync with a PcmOfferItemViewData and sends
 * clicks on the row to an OfferAct. Each setter records its change in mDirtyFlags (0x1 for act,
 * 0x2 for obj, 0x4 for a full refresh) and requests a rebind. executeBindings then reads obj's
 * description, title and image URL, works out description visibility and the title line limit, and
 * pushes the results into the views. The click listener is built once, with this binding as its
 * Listener and source id 1, and _internalCallbackOnClick reads the current act and obj when the
 * click arrives.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class QrScanOfferWidgetItemBindingImpl extends QrScanOfferWidgetItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only arrow_right is found by id, at slot 4. The other four views (slots 0 to 3) are
        // found through their binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow_right, 4);
    }
    /**
     * All bits set at start, so the first pass treats everything as changed.
     */
    private long mDirtyFlags = -1L;
    /**
     * A single listener instance is reused across rebinds. It carries source id 1, which
     * _internalCallbackOnClick receives but does not check.
     */
    private final android.view.View.OnClickListener mCallback2;

    public QrScanOfferWidgetItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: offer root 0, img 1, title 2, description 3, arrow_right 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private QrScanOfferWidgetItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags on the four tag-located views; arrow_right has none to clear
        // because it was found by id.
        this.description.setTag(null);
        this.img.setTag(null);
        this.offer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, but executeBindings tests the mask 0x6. Since 0x4 & 0x6 = 0x4,
                // which is non-zero, a full refresh rewrites the obj-derived views as well as the
                // listener.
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
        // Id 1 is act and id 2 is obj; any other id returns false so the caller learns this layout
        // has no such variable.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.qr.view.model.OfferAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assigns the field before notifying property 1, so observers calling getAct see the new
     * value. Bit 0x1 lies outside both masks executeBindings tests (0x1 & 0x6 = 0), so changing
     * only act redraws nothing; the listener reads mAct when clicked.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.OfferAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside the 0x6 mask, so a new obj rewrites the description, icon and title on
     * the next pass.
     */
    public void setObj(@Nullable kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData Obj) {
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
        // The flags are copied and reset under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.qr.view.model.OfferAct act = this.mAct;
        kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData obj = this.mObj;
        java.lang.String objDesc = null;
        int objTitleIsEmptyJavaLangStringNullObjTitleBooleanTrue2Objectings = 0;
        int objDescIsEmptyJavaLangStringNullObjDescBooleanTrueViewGONEViewVISIBLEObjDescBooleanFalse = 0;
        java.lang.String objTitle = null;
        boolean objDescIsEmptyJavaLangStringNullObjDescBooleanTrue = false;
        boolean objTitleIsEmptyJavaLangStringNullObjTitleBooleanTrue = false;
        java.lang.String objImageUrl = null;

        // Entered after an obj change (0x2) or a full refresh (0x4). When obj is null, all three
        // strings stay null, the description is hidden, and the title is limited to 2 lines.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.desc
                    objDesc = obj.getDesc();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.imageUrl
                    objImageUrl = obj.getImageUrl();
                }


                // read TextUtils.isEmpty(obj.desc)
                objDescIsEmptyJavaLangStringNullObjDescBooleanTrue = android.text.TextUtils.isEmpty(objDesc);
                // read obj.title != null
                objTitleIsEmptyJavaLangStringNullObjTitleBooleanTrue = (objTitle) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescIsEmptyJavaLangStringNullObjDescBooleanTrue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objTitleIsEmptyJavaLangStringNullObjTitleBooleanTrue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read TextUtils.isEmpty(obj.desc) ? View.GONE : View.VISIBLE
                objDescIsEmptyJavaLangStringNullObjDescBooleanTrueViewGONEViewVISIBLEObjDescBooleanFalse = ((objDescIsEmptyJavaLangStringNullObjDescBooleanTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read obj.title != null ? 1 : 2
                objTitleIsEmptyJavaLangStringNullObjTitleBooleanTrue2Objectings = ((objTitleIsEmptyJavaLangStringNullObjTitleBooleanTrue) ?
                    (1) :
                    (2)
                );
        }
        // Example: with a desc of zero length and a non-null title, description becomes GONE and
        // title gets 1 max line. With a null title, title gets 2 max lines and null text.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, objDesc);
            // TextUtils.isEmpty is true for null or zero length, so either one makes the
            // description GONE, and any other text makes it VISIBLE.
            this.description.setVisibility(objDescIsEmptyJavaLangStringNullObjDescBooleanTrueViewGONEViewVISIBLEObjDescBooleanFalse);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.img, objImageUrl);
            // A non-null title maps to 1 and a null title maps to 2, as computed above.
            this.title.setMaxLines(objTitleIsEmptyJavaLangStringNullObjTitleBooleanTrue2Objectings);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objTitle);
        }
        // Runs only after construction or invalidateAll. Because mCallback2 never changes,
        // attaching it once per full refresh is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.offer.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.qr.view.model.OfferAct act = this.mAct;
        // obj
        kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData obj = this.mObj;
        // obj != null
        boolean objJavaLangObjectNullBoolean = false;
        // act != null
        boolean actJavaLangObjectNullBoolean = false;



        // A click is ignored unless both obj and act are set; for example, a click with act set
        // but obj null calls nothing.
        objJavaLangObjectNullBoolean = (obj) != (null);
        actJavaLangObjectNullBoolean = (act) != (null);
        if (objJavaLangObjectNullBoolean && actJavaLangObjectNullBoolean) {


            // Passes mObj as it is at click time, which can be newer than the data on screen if a
            // rebind is still pending.
            act.onOfferClick(obj);
        }
    }
}
