/*
 * Binding for one offer row in qr_scan_offer_widget_item. It exposes the row's arrow, description,
 * icon, title and clickable offer container, plus two bindable variables: the offer data to show
 * and the OfferAct that receives clicks. setObj and setAct are abstract, and
 * QrScanOfferWidgetItemBindingImpl implements them to refresh the row on a later binding pass.
 * Every static factory resolves to R.layout.qr_scan_offer_widget_item.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData;
import kz.garroro.mobile.modules.qr.view.model.OfferAct;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class QrScanOfferWidgetItemBinding extends ViewDataBinding {

    /**
     * The offer being displayed. getObj returns it, and the subclass reads it both while binding
     * and when a click arrives.
     */
    @Bindable
    protected PcmOfferItemViewData mObj;
    /**
     * Receives offer clicks; the subclass ignores a click while this field or mObj is null.
     */
    @Bindable
    protected OfferAct mAct;


    @NonNull
    public final ImageView arrowRight;
    @NonNull
    public final TextView description;
    @NonNull
    public final IconView img;
    /**
     * Container for the row; the subclass attaches its click listener here.
     */
    @NonNull
    public final ConstraintLayout offer;
    @NonNull
    public final TextView title;

    /**
     * Views are stored as given; the subclass passes 0 for _localFieldCount because no observable
     * fields are tracked.
     */
    protected QrScanOfferWidgetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView arrowRight, TextView description, IconView img, ConstraintLayout offer,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowRight = arrowRight;
        this.description = description;
        this.img = img;
        this.offer = offer;
        this.title = title;
    }

    public PcmOfferItemViewData getObj() {
        return mObj;
    }

    /**
     * An implementation must record the change and request a rebind for the new offer to reach the
     * views; assigning mObj directly would skip both steps.
     */
    public abstract void setObj(@Nullable PcmOfferItemViewData obj);

    public OfferAct getAct() {
        return mAct;
    }

    /**
     * As with setObj, the implementation decides what a new act triggers. The subclass only flags
     * it, because clicks read mAct at click time.
     */
    public abstract void setAct(@Nullable OfferAct act);

    /**
     * Default-component overload; root and attachToRoot work as in LayoutInflater.inflate.
     */
    @NonNull
    public static QrScanOfferWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QrScanOfferWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on R.layout.qr_scan_offer_widget_item resolving to a subclass of this
        // type.
        return (QrScanOfferWidgetItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.qr_scan_offer_widget_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the row gets no layout params until something adds it to a
     * container.
     */
    @NonNull
    public static QrScanOfferWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QrScanOfferWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (QrScanOfferWidgetItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.qr_scan_offer_widget_item, null, false, component);
    }

    /**
     * Wraps an existing row view instead of inflating one; view must be the root of this layout.
     */
    public static QrScanOfferWidgetItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QrScanOfferWidgetItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (QrScanOfferWidgetItemBinding) bind(component, view, R.layout.qr_scan_offer_widget_item);
    }
}
