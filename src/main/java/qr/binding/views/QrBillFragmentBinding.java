/*
 * Declares the bill fragment layout's views and two variables as one typed holder. The view
 * references are final and fixed at construction. The scan callback and the bill info stay null
 * until QrBillFragmentBindingImpl's setters store them, mark them dirty and schedule a rebind. The
 * getters read the stored values back directly.
 */
package qr.binding.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import bill.QrBillInfo;
import kz.garroro.qr.view.QrScanCallback;
import kz.garroro.qr.view.widget.QrBillWidget;
import kz.garroro.qr.view.widget.QrCodeView;

public abstract class QrBillFragmentBinding extends ViewDataBinding {

    public final LinearLayout containerLayout;
    public final QrBillWidget qrBillWidget;
    /**
     * Public and written by the subclass setter; assigning it directly bypasses the dirty bit, so
     * no rebind follows.
     */
    public QrScanCallback mQrBillState;
    public QrBillInfo mBillInfo;
    public final AppCompatImageButton actionButton;
    public final View divider;
    public final QrCodeView qrCodeView;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageButton secondActionButton;

    public QrBillFragmentBinding(View root, LinearLayout containerLayout, QrBillWidget qrBillWidget, AppCompatImageButton actionButton, View divider, QrCodeView qrCodeView, ConstraintLayout contentLayout, AppCompatImageButton secondActionButton) {
        // Passes no binding component and zero observed fields, which matches LOCAL_FIELD_COUNT
        // below.
        super(null, root, 0);
        this.containerLayout = containerLayout;
        this.qrBillWidget = qrBillWidget;
        this.actionButton = actionButton;
        this.divider = divider;
        this.qrCodeView = qrCodeView;
        this.contentLayout = contentLayout;
        this.secondActionButton = secondActionButton;
    }

    /**
     * The implementation stores the callback, raises dirty bit 0x1 under the lock, notifies
     * observers and requests a rebind.
     */
    public abstract void setQrBillState(QrScanCallback qrBillState);

    /**
     * The implementation raises bit 0x2 instead, the bit that makes executeBindings push the value
     * into qrBillWidget.
     */
    public abstract void setBillInfo(QrBillInfo billInfo);

    // The getters a data binding has beside its variable setters; QrBillDialog sets both variables
    // in Kotlin property form (binding.billInfo = item, binding.qrBillState = this).
    public QrScanCallback getQrBillState() {
        return mQrBillState;
    }

    public QrBillInfo getBillInfo() {
        return mBillInfo;
    }

    public static final int LOCAL_FIELD_COUNT;

    static {
        // Zero because the layout observes no observable fields.
        LOCAL_FIELD_COUNT = 0;
    }
}
