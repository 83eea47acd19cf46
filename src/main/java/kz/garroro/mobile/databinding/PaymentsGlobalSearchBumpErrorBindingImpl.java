/*
 * Maps the row's root, button and label into three slots, gives the button a tap handler that
 * reads the act at tap time, and schedules a rebind. setAct and setObj each set their bit and
 * request a rebind. executeBindings takes and clears the bits and, for an obj change or a full
 * change, copies the obj's title into the label.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.search.model.SearchFailedObj;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchErrorAct;

/**
 * The global search row shown when the search action is unavailable: the server's title (or the
 * layout's text) and a button that hands over to the act. Bits: 0x1 act, 0x2 obj, 0x4 full
 * invalidate.
 */
public class PaymentsGlobalSearchBumpErrorBindingImpl extends PaymentsGlobalSearchBumpErrorBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bump_stop_error_button, 1);
        sViewsWithIds.put(R.id.error_label, 2);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public PaymentsGlobalSearchBumpErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 for the root, then the button and the label by the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PaymentsGlobalSearchBumpErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // mAct is read on each tap, so a later setAct takes effect without rebinding; taps before
        // any act is set do nothing.
        bumpStopErrorButton.setOnClickListener(view -> {
            if (mAct != null) {
                mAct.onActionUnavailable();
            }
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped; 0x4 alone still passes the 0x6
            // test in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            // A variable of another type throws ClassCastException here; unknown ids return false
            // with no change.
            setAct((GlobalSearchErrorAct) variable);
        } else if (2 == variableId) {
            setObj((SearchFailedObj) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAct(@Nullable GlobalSearchErrorAct act) {
        this.mAct = act;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 1, the same id that setVariable maps to act.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setObj(@Nullable SearchFailedObj obj) {
        this.mObj = obj;
        synchronized (this) {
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
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a setter that runs during binding
            // leaves a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setAct the bits are 0x1, and 0x1 & 0x6 is 0, so the label is kept.
        // After setObj, 0x2 & 0x6 is 2 and the title is set. A null obj or title leaves the
        // current text, such as the layout's own.
        if ((dirtyFlags & 0x6L) != 0 && mObj != null && mObj.getTitle() != null) {
            TextViewBindingAdapter.setText(errorLabel, mObj.getTitle());
        }
    }
}
