/*
 * Binding for qr_scan_offers_bottom_panel that holds its RecyclerView and title TextView, with no
 * bindable variables. The overloads without a component use DataBindingUtil's default, and all of
 * them resolve to R.layout.qr_scan_offers_bottom_panel. The concrete
 * QrScanOffersBottomPanelBindingImpl finds the two views and passes them to the protected
 * constructor.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.R;

public abstract class QrScanOffersBottomPanelBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;

    /**
     * Keeps the two views as passed; the subclass passes 0 for _localFieldCount because nothing
     * observable is tracked.
     */
    protected QrScanOffersBottomPanelBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView recyclerView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @NonNull
    public static QrScanOffersBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QrScanOffersBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on R.layout.qr_scan_offers_bottom_panel resolving to a subclass of this
        // type.
        return (QrScanOffersBottomPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.qr_scan_offers_bottom_panel, root, attachToRoot, component);
    }

    @NonNull
    public static QrScanOffersBottomPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the panel gets no container layout params until something
        // adds it to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QrScanOffersBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (QrScanOffersBottomPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.qr_scan_offers_bottom_panel, null, false, component);
    }

    /**
     * Wraps views that are already inflated instead of creating new ones.
     */
    public static QrScanOffersBottomPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QrScanOffersBottomPanelBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind(Object, View, int) picks the binding for the layout id.
        return (QrScanOffersBottomPanelBinding) bind(component, view, R.layout.qr_scan_offers_bottom_panel);
    }
}
