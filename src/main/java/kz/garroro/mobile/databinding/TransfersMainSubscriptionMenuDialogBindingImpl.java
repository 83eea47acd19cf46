/*
 * Concrete binding for the subscription menu dialog. It fills icons, title, description and
 * visibilities from a SubscriptionObj and routes three clicks to SubscriptionAct.onWillTransfer.
 * Setters store a variable, set its dirty bit (0x1 for act, 0x2 for obj) and request a rebind,
 * while invalidateAll sets 0x4. executeBindings snapshots and clears the flags, recomputes views
 * when 0x2 or 0x4 is set, and attaches listeners only on 0x4. Clicks reach
 * _internalCallbackOnClick, which reads mAct and mObj at click time, so a new act takes effect
 * without any view update.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt;
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem;
import kz.garroro.mobile.modules.transfers.main.model.TransferType;
import kz.garroro.mobile.modules.transfers.main.steps.SubscriptionAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

public class TransfersMainSubscriptionMenuDialogBindingImpl extends TransfersMainSubscriptionMenuDialogBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places views that have ids but no bound values at slots 11 to 15 of the bindings array;
        // slots 0 to 10 hold the views the layout binds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow_gold, 11);
        sViewsWithIds.put(R.id.arrow, 12);
        sViewsWithIds.put(R.id.rename, 13);
        sViewsWithIds.put(R.id.delete, 14);
        sViewsWithIds.put(R.id.cancel, 15);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final IconView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    /**
     * Each listener carries a fixed source id (1, 2 or 3) that _internalCallbackOnClick switches
     * on. They are created once and attached only on a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Bits: 0x1 act changed, 0x2 obj changed, 0x4 full rebind; -1 marks everything pending until
     * invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;


    public TransfersMainSubscriptionMenuDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover indexes 0 to 15, the highest being cancel at 15 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TransfersMainSubscriptionMenuDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must follow the parent constructor's parameters, e.g. slot 12 becomes arrow
        // and slot 11 arrowGold.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[8]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[5]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[9]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that marked bound views so they are not treated as binding tags again;
        // setRootTag then links the root view to this binding for later bind calls.
        this.cardToGold.setTag(null);
        this.goldToCard.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (IconView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.source.setTag(null);
        this.sourceGold.setTag(null);
        this.target.setTag(null);
        this.targetCard.setTag(null);
        this.transfer.setTag(null);

        setRootTag(root);
        // Listeners are built before invalidateAll, so the first pass, which runs with bit 0x4,
        // has non-null listeners to attach.
        mCallback2 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback3 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 3);
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that makes executeBindings both recompute views and attach
                // listeners.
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
        // Ids 1 and 2 match the property ids the setters pass to notifyPropertyChanged. Any other
        // id returns false and stores nothing.
        if (1 == variableId) {
            setAct((SubscriptionAct) variable);
        }
        else if (2 == variableId) {
            setObj((SubscriptionObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable SubscriptionAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 alone passes neither the 0x6 test nor the 0x4 test in executeBindings, so
            // the rebind touches no views; the new act is used at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable SubscriptionObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Flags 0x2 pass the 0x6 test but fail 0x4, so obj-derived views are rewritten while
            // listeners are left as they are.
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
        String obj0Title = null;
        int cardToGoldAndroidVisibility = 0;
        String obj0Description = null;
        String obj0IconUrl = null;
        TransferType item0Type = null;
        TransferSubscriptionItem obj0Item = null;
        TransferSubscriptionInfoExt.Inverted obj0InvertedTransfer = null;
        SubscriptionAct act = mAct;
        SubscriptionObj obj = mObj;
        String obj0InvertedTransferTargetIconUrl = null;
        boolean isItem0TypeSimple = false;
        int mboundView3AndroidVisibility = 0;
        int transferAndroidVisibility = 0;
        String obj0InvertedTransferSourceIconUrl = null;
        boolean isItem0TypeInverted = false;
        String sourceGoldIconUrl = null;

        synchronized(this) {
            // Snapshots and resets the flags under the lock. A setter that runs after this point
            // sets its bit again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs for bit 0x2 (obj) or 0x4 (full); a pass with only 0x1 skips all value work.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null obj leaves item and invertedTransfer null, so every derived string stays
                // null and both type checks come out false.
                if (obj != null) {
                    // read obj.item
                    obj0Item = obj.getItem();
                    // read obj.invertedTransfer
                    obj0InvertedTransfer = obj.getInvertedTransfer();
                }


                if (obj0Item != null) {
                    // read obj.item.title
                    obj0Title = obj0Item.getTitle();
                    // read obj.item.description
                    obj0Description = obj0Item.getDescription();
                    // read obj.item.type
                    item0Type = obj0Item.getType();
                    // read obj.item.iconUrl
                    obj0IconUrl = obj0Item.getIconUrl();
                }


                if (obj0InvertedTransfer != null) {
                    // read obj.invertedTransfer.targetIconUrl
                    obj0InvertedTransferTargetIconUrl = obj0InvertedTransfer.getTargetIconUrl();
                    // read obj.invertedTransfer.sourceIconUrl
                    obj0InvertedTransferSourceIconUrl = obj0InvertedTransfer.getSourceIconUrl();
                }


                // read obj.item.description != null
                boolean objItemDescriptionJavaLangObjectNull = false;
                // Example: with obj null, the description is null and its row becomes GONE; both
                // type checks are false, so transfer, cardToGold and goldToCard are GONE too.
                objItemDescriptionJavaLangObjectNull = (obj0Description) != (null);
                // read obj.item.type == TransferType.SIMPLE
                isItem0TypeSimple = (item0Type) == (TransferType.SIMPLE);
                // read obj.item.type == TransferType.INVERTED
                isItem0TypeInverted = (item0Type) == (TransferType.INVERTED);
            if((dirtyFlags & 0x6L) != 0) {
                if(objItemDescriptionJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isItem0TypeSimple) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isItem0TypeInverted) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read obj.item.description != null ? View.VISIBLE : View.GONE
                mboundView3AndroidVisibility = ((objItemDescriptionJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.item.type == TransferType.SIMPLE ? View.VISIBLE : View.GONE
                transferAndroidVisibility = ((isItem0TypeSimple) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.item.type == TransferType.INVERTED ? View.VISIBLE : View.GONE
                cardToGoldAndroidVisibility = ((isItem0TypeInverted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read obj.item.type == TransferType.INVERTED ? obj.invertedTransfer.sourceIconUrl : null
                sourceGoldIconUrl = ((isItem0TypeInverted) ? (obj0InvertedTransferSourceIconUrl) : (null));

        }
        // Listeners never change after construction, so they are set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardToGold.setOnClickListener(mCallback2);
            this.goldToCard.setOnClickListener(mCallback1);
            this.transfer.setOnClickListener(mCallback3);
        }
        // Every obj-derived value is written whenever obj changed or on a full rebind, so views
        // follow the new obj even when its fields are null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.cardToGold.setVisibility(cardToGoldAndroidVisibility);
            // goldToCard shares cardToGold's visibility: both are VISIBLE only when the item type
            // is TransferType.INVERTED.
            this.goldToCard.setVisibility(cardToGoldAndroidVisibility);
            IconViewKt.bindIconUrl(this.mboundView1, obj0IconUrl, obj0Title);
            TextViewBindingAdapter.setText(this.mboundView2, obj0Title);
            TextViewBindingAdapter.setText(this.mboundView3, obj0Description);
            // The description text view is VISIBLE only when the description is non-null,
            // otherwise GONE.
            this.mboundView3.setVisibility(mboundView3AndroidVisibility);
            IconViewKt.bindIconUrl(this.source, obj0InvertedTransferTargetIconUrl, obj0Title);
            // sourceGold gets the inverted source icon only for INVERTED items; for any other type
            // it is given null.
            IconViewKt.bindIconUrl(this.sourceGold, sourceGoldIconUrl);
            IconViewKt.bindIconUrl(this.target, obj0InvertedTransferSourceIconUrl);
            IconViewKt.bindIconUrl(this.targetCard, obj0InvertedTransferTargetIconUrl, obj0Title);
            // The transfer action shows only for TransferType.SIMPLE items.
            this.transfer.setVisibility(transferAndroidVisibility);
        }
    }

    /**
     * Dispatches on the listener's source id and ignores the clicked view. Each case calls
     * act.onWillTransfer only when act and obj are both non-null, so a click before setAct and
     * setObj does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj != null
        boolean objJavaLangObjectNull = false;
        // obj
        SubscriptionObj obj = mObj;
        // act
        SubscriptionAct act = mAct;


        switch(sourceId) {
            // Id 2 belongs to cardToGold; like id 3 below, it passes false.
            case 2: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                // obj != null
                objJavaLangObjectNull = (obj) != (null);

                if (actJavaLangObjectNull && objJavaLangObjectNull) {
                    act.onWillTransfer(obj.getItem(), false);
                }
                break;
            }
            // Id 3 belongs to transfer, which is visible only for SIMPLE items.
            case 3: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                // obj != null
                objJavaLangObjectNull = (obj) != (null);

                if (actJavaLangObjectNull && objJavaLangObjectNull) {
                    act.onWillTransfer(obj.getItem(), false);
                }
                break;
            }
            // Id 1 belongs to goldToCard and is the only case that passes true.
            case 1: {
                // act != null
                actJavaLangObjectNull = (act) != (null);
                // obj != null
                objJavaLangObjectNull = (obj) != (null);

                if (actJavaLangObjectNull && objJavaLangObjectNull) {
                    act.onWillTransfer(obj.getItem(), true);
                }
                break;
            }
        }
    }
}
