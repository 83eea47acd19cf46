/*
 * Binds one payment-history row. It reads a HistoryItemObj's icon URL, subscription name and
 * description, status icon, amount, status colour, bonus and status text into ten captured views,
 * and forwards clicks on the inner row container to HistoryItemAct with the obj's item. The obj
 * supplies ready-made strings, colours, drawables and visibility values, so this class only copies
 * them. Setters mark dirty bits (0x1 act, 0x2 obj, 0x4 full pass) and request a rebind;
 * executeBindings takes and clears the bits under the lock and applies only what they cover.
 */
package kz.garroro.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryItemAct;
import kz.garroro.mobile.modules.payments.main.view.history.HistoryItemObj;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

public class PaymentsMainHistoryItemBindingImpl extends PaymentsMainHistoryItemBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final IconView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final ImageView mboundView5;
    private final TextView mboundView6;
    private final ImageView mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;
    // listeners
    private final View.OnClickListener mCallback98;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        HistoryItemAct act = mAct;
        HistoryItemObj obj = mObj;
        // Both act and obj are read at click time and must be non-null; the handler gets
        // obj.getItem(), not the obj wrapper itself.
        if (act != null && obj != null) {
            act.onItemClick(obj.getItem());
        }
    }

    public PaymentsMainHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the number of views mapBindings collects, matching indexes 0 to 9 in the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields, so onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (IconView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback98 = new OnClickListener(this, 1);
        // Replaces the all-ones starting flags with 0x4 and schedules the first pass, which
        // attaches the click listener and binds obj values even if obj is still null.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 routes to setAct and id 2 to setObj; other ids are ignored and return false.
        if (1 == variableId) {
            setAct((HistoryItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((HistoryItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(HistoryItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // 0x1 & 0x6 is 0, so a pass caused only by setAct touches no view; the click callback
            // picks the new act up from mAct.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(HistoryItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 falls inside mask 0x6, so every obj-driven view is rebound, but outside 0x4, so
            // the click listener is not set again.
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
            // Snapshot and reset happen together under the lock, so a concurrent setter's bit
            // survives for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // act
        HistoryItemAct act = mAct;
        // obj
        HistoryItemObj obj = mObj;
        // obj.bonus
        String objBonus = null;
        // obj.statusDescription
        String objStatusDescription = null;
        // obj.amount
        String objAmount = null;
        // obj.statusColor
        int objStatusColor = 0;
        // "+ " + obj.bonus
        String stringPlusObjBonus = null;
        // obj.statusIconSource
        Drawable objStatusIconSource = null;
        // obj.iconUrl
        String objIconUrl = null;
        // obj.subscriptionName
        String objSubscriptionName = null;
        // obj.subscriptionDescription
        String objSubscriptionDescription = null;
        // obj.getBonusVisibility()
        int objGetBonusVisibility = 0;
        // obj.getStatusDescriptionVisibility()
        int objGetStatusDescriptionVisibility = 0;
        // obj.getBonusPromoVisibility()
        int objGetBonusPromoVisibility = 0;
        // obj.getStatusIconVisibility()
        int objGetStatusIconVisibility = 0;

        // With obj null all locals keep their defaults: null strings and drawable, colour 0, and
        // every visibility 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

                if (obj != null) {
                    objGetStatusIconVisibility = obj.getStatusIconVisibility();
                    objStatusIconSource = obj.getStatusIconSource();
                    objGetStatusDescriptionVisibility = obj.getStatusDescriptionVisibility();
                    objGetBonusVisibility = obj.getBonusVisibility();
                    objIconUrl = obj.getIconUrl();
                    objGetBonusPromoVisibility = obj.getBonusPromoVisibility();
                    objStatusDescription = obj.getStatusDescription();
                    objSubscriptionName = obj.getSubscriptionName();
                    objBonus = obj.getBonus();
                    objSubscriptionDescription = obj.getSubscriptionDescription();
                    objStatusColor = obj.getStatusColor();
                    objAmount = obj.getAmount();
                }

                    // The "+ " prefix is added here rather than by HistoryItemObj: a bonus of
                    // "150" is shown as "+ 150", and whether it shows at all is left to
                    // getBonusVisibility.
                    stringPlusObjBonus = ("+ " + objBonus);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback98);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The icon binding receives the subscription name as well as the URL, unlike the group
            // row, which passes only the URL.
            IconViewKt.bindIconUrl(this.mboundView2, objIconUrl, objSubscriptionName);
            TextViewBindingAdapter.setText(this.mboundView3, objSubscriptionName);
            TextViewBindingAdapter.setText(this.mboundView4, objSubscriptionDescription);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, objStatusIconSource);
            this.mboundView5.setVisibility(objGetStatusIconVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, objAmount);
            // getStatusColor tints both the amount and the status description text below, so after
            // a pass the two always share one colour.
            this.mboundView6.setTextColor(objStatusColor);
            // Only the visibility of mboundView7 is driven by obj; no image is set on it here.
            this.mboundView7.setVisibility(objGetBonusPromoVisibility);
            TextViewBindingAdapter.setText(this.mboundView8, stringPlusObjBonus);
            this.mboundView8.setVisibility(objGetBonusVisibility);
            TextViewBindingAdapter.setText(this.mboundView9, objStatusDescription);
            this.mboundView9.setTextColor(objStatusColor);
            this.mboundView9.setVisibility(objGetStatusDescriptionVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
