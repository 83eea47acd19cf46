/*
 * Fills one subscription row from its SubscriptionObj and routes clicks on the row and its menu
 * icon to the SubscriptionListAct. executeBindings writes the icon URL, name, description, badge,
 * amount text and disabled styling into the views. A click handler later reads mAct and mObj and
 * passes the item's SubscriptionItem on. Pending work lives in the mDirtyFlags bitmask: each
 * setter ORs in its bit and requests a rebind, invalidateAll resets the mask to the full-update
 * bit 0x4, and executeBindings takes and clears the mask under the object's lock before touching
 * views. The two click listeners are created once in the constructor and attached during a full
 * update.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem;
import kz.garroro.mobile.modules.payments.main.view.SubscriptionListAct;
import kz.garroro.mobile.modules.payments.main.view.SubscriptionObj;
import kz.garroro.mobile.view.widgets.ForcedTextView;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

public class PaymentsMainSubscriptionItemBindingImpl extends PaymentsMainSubscriptionItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id, mapped to their slot in the bindings array; name_layout takes
     * slot 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.name_layout, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ForcedTextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView6;
    // listeners
    private final View.OnClickListener mCallback90;
    private final View.OnClickListener mCallback91;

    public PaymentsMainSubscriptionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots: 0 is the root RelativeLayout, 1 to 6 are the bound views, and
        // 7 is name_layout found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PaymentsMainSubscriptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means no observable fields are tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (IconView) bindings[1]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[7]
            );
        // Each bound view's tag is cleared once the view has been placed in the bindings array.
        this.icon.setTag(null);
        this.info.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ForcedTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.menu.setTag(null);
        setRootTag(root);
        // listeners
        mCallback90 = new OnClickListener(this, 1);
        mCallback91 = new OnClickListener(this, 2);
        // Replaces the all-ones initial mask with 0x4 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x6 data mask and the listener check, so one full pass
                // rereads obj and reattaches listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists while any dirty bit remains set; executeBindings clears the mask.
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
            setAct((SubscriptionListAct) variable);
        }
        else if (2 == variableId) {
            setObj((SubscriptionObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which executeBindings does not test alone, so a new handler redraws nothing;
     * the click callbacks read mAct at click time.
     */
    public void setAct(@Nullable SubscriptionListAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under variable id 1, the same id setVariable uses for
        // act.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which falls under the 0x6 mask, so the next pass rewrites every data-bound
     * view of the row.
     */
    public void setObj(@Nullable SubscriptionObj Obj) {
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
        // Taking and clearing the mask in one locked step means a setter that runs during this
        // pass sets its bit in the fresh mask and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when obj is null. In that case alpha ends up 1.0, the background is
        // colorForeground, info and the amount text are GONE, and the badge visibility stays 0,
        // which is View.VISIBLE, with null text.
        float objIsDisabledAlpha = 0f;
        int objSubscriptionDescriptionInfoVisibility = 0;
        java.lang.String objSubscriptionIconUrl = null;
        int objBadgeVisibility = 0;
        int mboundView0BackgroundColor = 0;
        java.lang.String objAmountText = null;
        int objShowAmountVisibility = 0;
        java.lang.String objBadgeTitle = null;
        java.lang.String objSubscriptionDescription = null;
        java.lang.String objSubscriptionName = null;
        SubscriptionItem objSubscription = null;
        boolean objIsDisabled = false;
        SubscriptionListAct act = mAct;
        boolean objShowAmount = false;
        SubscriptionObj obj = mObj;

        // Runs after setObj (0x2) or invalidateAll (0x4); a change to act alone skips it.
        if ((dirtyFlags & 0x6L) != 0) {

                if (obj != null) {
                    // read obj.isDisabled
                    objIsDisabled = obj.isDisabled();
                    // read obj.amountText
                    objAmountText = obj.getAmountText();
                    // read obj.badgeTitle
                    objBadgeTitle = obj.getBadgeTitle();
                    // read obj.subscription
                    objSubscription = obj.getSubscription();
                    // read obj.badgeVisibility
                    objBadgeVisibility = obj.getBadgeVisibility();
                    // read obj.showAmount
                    objShowAmount = obj.getShowAmount();
                }
                // Records the chosen showAmount branch in the local copy of the mask, following
                // the flag mapping at the end of the class.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (objShowAmount) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read obj.showAmount ? View.VISIBLE : View.GONE
                objShowAmountVisibility = ((objShowAmount) ? (View.VISIBLE) : (View.GONE));

                // Records the isDisabled branch for both alpha and background, again only in the
                // local mask.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (objIsDisabled) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
            // objSubscription is null when obj is null or has no subscription, so name,
            // description and icon URL stay null.
            if (objSubscription != null) {
                // read obj.subscription.description
                objSubscriptionDescription = objSubscription.getDescription();
                // read obj.subscription.iconUrl
                objSubscriptionIconUrl = objSubscription.getIconUrl();
                // read obj.subscription.name
                objSubscriptionName = objSubscription.getName();
            }

                // read obj.isDisabled ? 0.5f : 1.0f
                objIsDisabledAlpha = ((objIsDisabled) ? (0.5f) : (1.0f));
                // read obj.isDisabled ? @color/windowBackground : @color/colorForeground
                mboundView0BackgroundColor = getColorFromResource(mboundView0, ((objIsDisabled) ? (R.color.windowBackground) : (R.color.colorForeground)));

                // read obj.subscription.description == null
                boolean objSubscriptionDescriptionIsNull = objSubscriptionDescription == null;
                // A null description hides the info view with GONE, so it takes no space; any
                // non-null text, even empty, keeps it VISIBLE.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (objSubscriptionDescriptionIsNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read (obj.subscription.description == null) ? View.GONE : View.VISIBLE
                objSubscriptionDescriptionInfoVisibility = ((objSubscriptionDescriptionIsNull) ? (View.GONE) : (View.VISIBLE));
        }
        // View writes happen outside the read block, so a null obj still pushes its defaults to
        // the views.
        if ((dirtyFlags & 0x6L) != 0) {
            IconViewKt.bindIconUrl(this.icon, objSubscriptionIconUrl);
            TextViewBindingAdapter.setText(this.info, objSubscriptionDescription);
            this.info.setVisibility(objSubscriptionDescriptionInfoVisibility);
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mboundView0BackgroundColor));
            TextViewBindingAdapter.setText(this.mboundView3, objSubscriptionName);
            TextViewBindingAdapter.setText(this.mboundView4, objBadgeTitle);
            this.mboundView4.setVisibility(objBadgeVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, objAmountText);
            this.mboundView6.setVisibility(objShowAmountVisibility);
            // Alpha is applied only when getBuildSdkInt reports 11 or higher.
            if (getBuildSdkInt() >= 11) {
                this.mboundView0.setAlpha(objIsDisabledAlpha);
            }
        }
        // Listeners are attached only on a full update, not on every obj change, because they read
        // the current mAct and mObj when clicked instead of capturing them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback90);
            this.menu.setOnClickListener(mCallback91);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId 1 is the row click and 2 is the menu icon, as set in the constructor; other ids
        // do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act
                SubscriptionListAct act = mAct;
                // obj
                SubscriptionObj obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;

                actJavaLangObjectNull = (act) != (null);
                objJavaLangObjectNull = (obj) != (null);
                // Nothing happens unless both act and obj are set.
                if (actJavaLangObjectNull) {

                    if(objJavaLangObjectNull) {
                        // obj.subscription
                        SubscriptionItem objSubscription = obj.getSubscription();

                        // The SubscriptionItem is passed as read, so it can be null if obj has no
                        // subscription.
                        act.onItemSelected(objSubscription);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act
                SubscriptionListAct act = mAct;
                // obj
                SubscriptionObj obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;

                actJavaLangObjectNull = (act) != (null);
                objJavaLangObjectNull = (obj) != (null);
                if (actJavaLangObjectNull) {

                    if(objJavaLangObjectNull) {
                        // obj.subscription
                        SubscriptionItem objSubscription = obj.getSubscription();

                        // Same guards as the row click, but this one asks act to open the item's
                        // actions menu.
                        act.onItemActionsMenu(objSubscription);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
        flag 3 (0x8L): obj.showAmount false
        flag 4 (0x10L): obj.showAmount true
        flag 5 (0x20L): obj.subscription.description == null false
        flag 6 (0x40L): obj.subscription.description == null true
        flag 7 (0x80L): obj.isDisabled false (alpha)
        flag 8 (0x100L): obj.isDisabled true (alpha)
        flag 9 (0x200L): obj.isDisabled false (background)
        flag 10 (0x400L): obj.isDisabled true (background)
    flag mapping end*/
}
