/*
 * Binds one parking-zone row of a location spinner from two variables. obj supplies the image,
 * title and description, and act is called with obj when the zone layout is tapped. setAct sets
 * dirty bit 0x1, setObj sets 0x2 and invalidateAll replaces all bits with 0x4. executeBindings
 * clears the bits under the lock and applies only the parts whose bits are set, so the texts
 * change on 0x2 or 0x4 and the listener is attached on 0x4. A tap goes through the single
 * generated callback to _internalCallbackOnClick, which reads both variables at that moment.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.process.view.fields.LocationField;

/**
 * Parking-zone spinner row binding, written after the generated pattern: the zone's icon, title and description
 * from obj; a tap on the row calls act.onClick(obj).
 */
public class WidgetLocationFieldSpinnerParkingZoneItemBindingImpl extends WidgetLocationFieldSpinnerParkingZoneItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.parking_zone_layout, 1);
        sViewsWithIds.put(R.id.parking_zone_image, 2);
        sViewsWithIds.put(R.id.parking_zone_title, 3);
        sViewsWithIds.put(R.id.parking_zone_description, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public WidgetLocationFieldSpinnerParkingZoneItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: the root at 0 and the four ids of sViewsWithIds at 1 to 4. The
        // private constructor hands them to the superclass as description, image, layout and
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WidgetLocationFieldSpinnerParkingZoneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[3]
            );
        // Slot 0 is the root LinearLayout. It is kept here because the superclass takes only the
        // four other views.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending act or obj bits are dropped. That is
                // harmless, because 0x4 alone makes executeBindings redo both the texts and the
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
        // Returns false for any other id, so the caller knows this row has no variable by that id.
        boolean variableSet = true;
        // Variable ids 1 and 2 are act and obj, as in the other rows.
        if (1 == variableId) {
            setAct((LocationField.SpinnerItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((LocationField.SpinnerItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable LocationField.SpinnerItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable LocationField.SpinnerItemObj Obj) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When obj is null these stay null, so the row is cleared to no image and empty texts
        // instead of keeping the previous zone.
        android.graphics.drawable.Drawable objImageRes = null;
        java.lang.String objTitle = null;
        java.lang.String objDescription = null;
        LocationField.SpinnerItemObj obj = mObj;

        // The mask 0x6 covers obj (0x2) and invalidateAll (0x4). For example, setAct alone leaves
        // flags at 0x1, and 0x1 & 0x6 = 0, so no view is touched. setObj after a bind gives 0x2 &
        // 0x6 = 0x2, so all three views are refreshed.
        if ((dirtyFlags & 0x6L) != 0) {
                if (obj != null) {
                    // read obj.imageRes
                    objImageRes = obj.getImageRes();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.description
                    objDescription = obj.getDescription();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.parkingZoneImage, objImageRes);
            TextViewBindingAdapter.setText(this.parkingZoneTitle, objTitle);
            TextViewBindingAdapter.setText(this.parkingZoneDescription, objDescription);
        }
        // Only invalidateAll sets 0x4, so the listener is attached on the first bind after
        // construction and after any later invalidateAll, not on act or obj changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.parkingZoneLayout.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        LocationField.SpinnerItemAct act = mAct;
        LocationField.SpinnerItemObj obj = mObj;
        // Both variables must be set, so a tap before setAct or setObj does nothing. The locals
        // keep one consistent pair for both the check and the call.
        if ((act) != (null) && (obj) != (null)) {
            act.onClick(obj);
        }
    }
}
