/*
 * Declares the typed binding for a search-section child row: an arrow image, a description text,
 * an icon view and a title with a badge. The row has two bindable variables, a SearchSectionWidget
 * under "act" and a SearchItemObj under "obj". Static inflate and bind factories produce instances
 * for the fixed child-item layout. The abstract setAct and setObj are implemented by the concrete
 * subclass, which redraws the row from the stored fields. The getters return exactly what those
 * setters stored.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchSectionWidget;
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchSectionWidget.SearchItemObj;
import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class PaymentsGlobalSearchSectionChildItemBinding extends ViewDataBinding {
    /**
     * Taken from the layout by id only; the bindings never change it.
     */
    @NonNull
    public final ImageView arrowRight;
    /**
     * Its text and its visibility are both set from the item description.
     */
    @NonNull
    public final TextView searchItemDescription;
    /**
     * Hidden or shown depending on whether the item has an icon URL.
     */
    @NonNull
    public final IconView searchItemIcon;
    /**
     * Gets both the title text and the item's badge URL.
     */
    @NonNull
    public final TextViewWithBadge searchItemTitle;
    /**
     * When null, taps on the row are ignored.
     */
    @Bindable
    protected SearchSectionWidget mAct;
    /**
     * Holds the title and the underlying item; the item is what a tap reports.
     */
    @Bindable
    protected SearchItemObj mObj;

    /**
     * The four views are assigned in the order they are declared.
     */
    protected PaymentsGlobalSearchSectionChildItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView arrowRight, TextView searchItemDescription,
            IconView searchItemIcon, TextViewWithBadge searchItemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowRight = arrowRight;
        this.searchItemDescription = searchItemDescription;
        this.searchItemIcon = searchItemIcon;
        this.searchItemTitle = searchItemTitle;
    }

    /**
     * Uses the default component, which may be null.
     */
    public static PaymentsGlobalSearchSectionChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the child-item layout. With a non-null root and attachToRoot true, the row is added
     * to that root.
     */
    @NonNull
    @Deprecated
    public static PaymentsGlobalSearchSectionChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentsGlobalSearchSectionChildItemBinding>inflateInternal(inflater, R.layout.payments_global_search_section_child_item, root, attachToRoot, component);
    }

    /**
     * The row comes back detached, with no parent layout parameters.
     */
    @NonNull
    public static PaymentsGlobalSearchSectionChildItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument overload called with a null root and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static PaymentsGlobalSearchSectionChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PaymentsGlobalSearchSectionChildItemBinding>inflateInternal(inflater, R.layout.payments_global_search_section_child_item, null, false, component);
    }

    /**
     * For a view already inflated from the child-item layout.
     */
    public static PaymentsGlobalSearchSectionChildItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result, so the view must come from the child-item layout.
     */
    @Deprecated
    public static PaymentsGlobalSearchSectionChildItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (PaymentsGlobalSearchSectionChildItemBinding)bind(component, view, R.layout.payments_global_search_section_child_item);
    }

    /**
     * Implementations set a dirty bit and schedule a rebind.
     */
    public abstract void setAct(@Nullable SearchSectionWidget act);

    /**
     * Null is accepted; on rebind it hides the description and the icon.
     */
    public abstract void setObj(@Nullable SearchItemObj obj);

    @Nullable
    public SearchItemObj getObj() {
        return mObj;
    }

    @Nullable
    public SearchSectionWidget getAct() {
        return mAct;
    }
}
