/*
 * Binds the bill fragment layout: it finds the views into slots and tracks changed inputs in the
 * bit mask mDirtyFlags. When a rebind runs, it pushes the bill info into the widget and attaches
 * the two click listeners to the buttons. The setters and invalidateAll raise bits under the
 * object lock and call requestRebind. executeBindings takes and clears the mask, then applies only
 * what the bits call for. Bit 0x1 is the scan callback, 0x2 the bill info and 0x4 the full first
 * bind.
 */
package qr.binding.views;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import bill.QrBillInfo;
import kz.garroro.qr.R;
import kz.garroro.qr.view.QrScanCallback;
import kz.garroro.qr.view.widget.QrBillWidget;
import kz.garroro.qr.view.widget.QrCodeView;
import ui.click.ActionClickListener;

public final class QrBillFragmentBindingImpl extends QrBillFragmentBinding {

    /**
     * Layout ids of views without binding tags, mapped to the index at which mapBindings stores
     * each one in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;
    public final ActionClickListener firstClickListener;
    public final ActionClickListener secondClickListener;

    static {
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.containerLayout, 5);
        sViewsWithIds.put(R.id.qrCodeView, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }

    public QrBillFragmentBindingImpl(View root) {
        // Eight slots: 0 to 3 hold the tagged views whose tags the constructor clears, and 4 to 7
        // come from sViewsWithIds.
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    private QrBillFragmentBindingImpl(
            View root,
            Object[] bindings) {
        super(root,
                (LinearLayout) bindings[5],
                (QrBillWidget) bindings[3],
                (AppCompatImageButton) bindings[1],
                (View) bindings[7],
                (QrCodeView) bindings[6],
                (ConstraintLayout) bindings[0],
                (AppCompatImageButton) bindings[2]
        );
        // the scroll container has no field of its own
        ScrollView scrollView = (ScrollView) bindings[4];
        // mapBindings located these four views by their binding tags; clearing the tags leaves
        // them free once the references are held in fields.
        this.qrBillWidget.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.secondActionButton.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new ActionClickListener(1, 2, this);
        // Both listeners are built once and reused; executeBindings attaches them only on a full
        // bind (bit 0x4).
        this.secondClickListener = new ActionClickListener(2, 2, this);
        // mark everything dirty and request a rebind
        synchronized (this) {
            // 0x4 alone satisfies both checks in executeBindings (0x4 & 0x6 and 0x4 & 0x4 are
            // nonzero), so the first pass sets the widget data and attaches both listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // variable ids: 1 = scan callback, 3 = bill info
        if (1 == variableId) {
            setQrBillState((QrScanCallback) variable);
        } else if (3 == variableId) {
            setBillInfo((QrBillInfo) variable);
        } else {
            // Unknown ids return false so the caller learns that this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setQrBillState(QrScanCallback qrBillState) {
        this.mQrBillState = qrBillState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyChange tells observers of the binding; requestRebind schedules executeBindings
        // rather than running it now, so several setter calls in a row share one pass.
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setBillInfo(QrBillInfo billInfo) {
        this.mBillInfo = billInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a setter running during the bind sets its bit in
            // the fresh mask and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QrBillInfo billInfo = mBillInfo;
        // After only setBillInfo the mask is 0x2, and 0x2 & 0x6 = 0x2, so setData runs. After only
        // setQrBillState it is 0x1, and 0x1 & 0x6 = 0, so executeBindings applies nothing for it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.qrBillWidget.setData(billInfo);
        }
        // Only a full bind reaches this branch; later variable changes never reattach the
        // listeners.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(this.firstClickListener);
            this.secondActionButton.setOnClickListener(this.secondClickListener);
        }
    }

    // Marks every binding dirty again, with the same flags the constructor starts with.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // The layout observes no fields, so no field change asks for a rebind.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
