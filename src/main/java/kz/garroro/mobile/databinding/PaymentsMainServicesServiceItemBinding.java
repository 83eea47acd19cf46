/*
 * Describes the data-binding contract for the payments service item layout. It exposes the
 * layout's description text, icon and title views, and holds a ServiceItemObj and a ServiceItemAct
 * as bindable variables whose setters a subclass implements. All inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.payments_main_services_service_item, and the bind
 * overloads wrap a view already inflated from that layout. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent(), so callers normally need only the inflater or the
 * view.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct;
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemObj;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PaymentsMainServicesServiceItemBinding extends ViewDataBinding {

    /**
     * View handles from the layout, fixed once in the constructor so callers reach them without
     * findViewById.
     */
    public final TextView serviceItemDescription;
    public final IconView serviceItemIcon;
    public final TextView serviceItemTitle;

    /**
     * The bound item data; it stays null until a subclass stores a value, and getObj returns
     * whatever is currently held.
     */
    @Bindable
    protected ServiceItemObj mObj;
    /**
     * The bound action handler, read back through getAct; it defaults to null like mObj.
     */
    @Bindable
    protected ServiceItemAct mAct;

    /**
     * localFieldCount goes straight to ViewDataBinding; the views are stored in the order given,
     * so a subclass must pass description, icon and title in that order.
     */
    protected PaymentsMainServicesServiceItemBinding(Object bindingComponent, View root, int localFieldCount, TextView serviceItemDescription, IconView serviceItemIcon, TextView serviceItemTitle) {
        super(bindingComponent, root, localFieldCount);
        this.serviceItemDescription = serviceItemDescription;
        this.serviceItemIcon = serviceItemIcon;
        this.serviceItemTitle = serviceItemTitle;
    }

    /**
     * Accepts null per the annotation; storing the value and refreshing views is left to the
     * subclass.
     */
    public abstract void setObj(@Nullable ServiceItemObj obj);

    public ServiceItemObj getObj() {
        return mObj;
    }

    public abstract void setAct(@Nullable ServiceItemAct act);

    public ServiceItemAct getAct() {
        return mAct;
    }

    /**
     * Inflates the layout under root, attaching it only when attachToRoot is true, with the
     * default binding component.
     */
    @NonNull
    public static PaymentsMainServicesServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                          boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The explicit bindingComponent is handed to inflateInternal together with this class's layout
     * id.
     */
    @Deprecated
    @NonNull
    public static PaymentsMainServicesServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                          boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<PaymentsMainServicesServiceItemBinding>inflateInternal(inflater, R.layout.payments_main_services_service_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent.
     */
    @NonNull
    public static PaymentsMainServicesServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaymentsMainServicesServiceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                          @Nullable Object bindingComponent) {
        // Passing null and false means the new view is not attached and gets no layout parameters
        // from a parent.
        return ViewDataBinding.<PaymentsMainServicesServiceItemBinding>inflateInternal(inflater, R.layout.payments_main_services_service_item, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view instead of inflating a new one.
     */
    @NonNull
    public static PaymentsMainServicesServiceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PaymentsMainServicesServiceItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast matches because the lookup is keyed by this class's layout id; a view inflated
        // from another layout would not yield this binding type.
        return (PaymentsMainServicesServiceItemBinding)bind(bindingComponent, view, R.layout.payments_main_services_service_item);
    }
}
