/*
 * Abstract base holding typed references to the eleven views of the bill page, plus a factory that
 * inflates that layout through the data binding library. Subclasses locate the views in the
 * inflated hierarchy and pass them in the constructor's fixed parameter order. The fields are
 * final, so the references cannot change after construction.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.core_ui.common.IconView;

public abstract class ListPageBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final AppCompatTextView titleView;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final TextView subtitleView;
    public final LinearLayout footerLayout;
    public final AppCompatTextView priceView;
    public final ImageView logoView;
    public final View dividerView;
    public final AppCompatTextView actionView;
    public final AppCompatTextView hintView;
    public final IconView iconView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ListPageBinding(View root, AppCompatTextView titleView, LinearLayout contentLayout,
            RecyclerView recyclerView, TextView subtitleView, LinearLayout footerLayout, AppCompatTextView priceView,
            ImageView logoView, View dividerView, AppCompatTextView actionView, AppCompatTextView hintView,
            IconView iconView) {
        // Passes a null binding component and a local field count of 0, so the page observes no
        // fields of its own.
        super(null, root, 0);
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.footerLayout = footerLayout;
        this.priceView = priceView;
        this.logoView = logoView;
        this.dividerView = dividerView;
        this.actionView = actionView;
        this.hintView = hintView;
        this.iconView = iconView;
    }

    /**
     * Inflates the bill layout (payment_bill_layout, which the payments mapper binds as ExpandableBlockBinding),
     * as BillLayoutWidget inflates it into itself.
     */
    public static ListPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; when attachToRoot is false, the caller has to
        // add the returned root to the parent itself.
        return ViewDataBinding.<ListPageBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payment_bill_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
