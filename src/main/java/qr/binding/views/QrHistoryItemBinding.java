/*
 * Holds typed references to the views of the qr_bill_layout layout: a container with a list, a
 * layout for the empty case, and the text and icon views of an entry. The references are final and
 * set once through the constructor. inflate builds the layout and the concrete binding through the
 * data binding library's default component.
 */
package qr.binding.views;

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

public abstract class QrHistoryItemBinding extends ViewDataBinding {

    public final LinearLayout containerLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;
    public final ImageView icon;
    public final View divider;
    public final TextView titleText;
    /**
     * Typed as AppCompatTextView, so the subclass casts its slot to that type; any other view in
     * that slot fails with a ClassCastException at construction.
     */
    public final AppCompatTextView subtitleText;
    public final TextView amountText;
    public final TextView dateText;
    public final IconView statusIcon;
    public final TextView commentText;

    public QrHistoryItemBinding(View root, LinearLayout containerLayout, RecyclerView recyclerView, LinearLayout emptyLayout, ImageView icon, View divider, TextView titleText, AppCompatTextView subtitleText, TextView amountText, TextView dateText, IconView statusIcon, TextView commentText) {
        // Passes no binding component and zero observed fields, which matches LOCAL_FIELD_COUNT.
        super(null, root, 0);
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.icon = icon;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusIcon = statusIcon;
        this.commentText = commentText;
    }

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    // Inflates qr_bill_layout, the bill layout this binding is made for.
    public static QrHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters, and the caller must
        // add the inflated view itself.
        return ViewDataBinding.<QrHistoryItemBinding>inflateInternal(inflater, kz.garroro.qr.R.layout.qr_bill_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
