/*
 * Binds the QR thank-you screen layout. The constructor maps ten view slots, passes them to the
 * superclass fields and schedules a first rebind. The one variable, the act handler, arrives
 * through setAct or through setVariable with id 1 and marks dirty bit 0x1, while invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the object lock, and on bit 0x2
 * attaches the shared click callback to the back button. Clicks then reach
 * _internalCallbackOnClick, which calls goToMainPage on whatever handler is current.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.qr.view.ThankYouPageFragment;

public class QrThankYouPageFragmentBindingImpl extends QrThankYouPageFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 (the root and the back button) are not listed here; mapBindings resolves
        // them through their view tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qr_pay_status, 2);
        sViewsWithIds.put(R.id.amount, 3);
        sViewsWithIds.put(R.id.merchantAndDate, 4);
        sViewsWithIds.put(R.id.merchant, 5);
        sViewsWithIds.put(R.id.payDate, 6);
        sViewsWithIds.put(R.id.pcm_widget_layout, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.container_button, 9);
    }
    @NonNull
    private final ConstraintLayout rootView;
    @Nullable
    private final View.OnClickListener mCallback3;

    public QrThankYouPageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the size of the slots array and must exceed the largest index used, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private QrThankYouPageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order, so each index must match
        // the id map, for example bindings[3] is R.id.amount and bindings[9] is
        // R.id.container_button.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (LinearLayout) bindings[9]
            , (View) bindings[8]
            , (Button) bindings[1]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[6]
            , (PcmWidget) bindings[7]
            , (TextView) bindings[2]
            );
        this.goBackButton.setTag(null);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // The callback is created before invalidateAll so the first pass never attaches a null
        // listener; its id 1 comes back as sourceId on click.
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits with 0x2, the only bit executeBindings acts
                // on.
                mDirtyFlags = 0x2L;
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
        // Id 1 is the same id that setAct passes to notifyPropertyChanged; any other id is refused
        // with false.
        if (1 == variableId) {
            setAct((ThankYouPageFragment.ThankYouPageAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable ThankYouPageFragment.ThankYouPageAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 on its own makes executeBindings touch no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps flags raised during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThankYouPageFragment.ThankYouPageAct Act = mAct;
        if ((dirtyFlags & 0x2L) != 0) {
            this.goBackButton.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ThankYouPageFragment.ThankYouPageAct Act = mAct;
        boolean actJavaLangObjectNull = false;
        actJavaLangObjectNull = (Act) != (null);
        // With no handler set, the click is ignored.
        if (actJavaLangObjectNull) {
            Act.goToMainPage();
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
