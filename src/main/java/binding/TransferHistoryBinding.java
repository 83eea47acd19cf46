/*
 * Base data binding for a layout with a list, an empty-state container, an icon, three dividers,
 * five text views and a status icon. Each view is held in a final field that the constructor sets
 * once. A concrete subclass supplies the views and does the rebinding. inflate is the entry point:
 * it inflates the layout resource and returns the binding that the data binding library creates
 * for it.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.core_ui.common.IconView;

public abstract class TransferHistoryBinding extends ViewDataBinding {

  public static final int NO_ID = 0;

  public final LinearLayout layout;

  public final RecyclerView list;

  public final LinearLayout emptyContainer;

  public final ImageView icon;

  public final View topDivider;

  public final View middleDivider;

  public final View bottomDivider;

  public final TextView titleText;

  public final AppCompatTextView subtitleText;

  public final TextView amountText;

  public final TextView dateText;

  public final IconView statusIcon;

  public final TextView footerText;

  public TransferHistoryBinding(View rootView, LinearLayout layout, RecyclerView list, LinearLayout emptyContainer, ImageView icon, View topDivider, View middleDivider, View bottomDivider, TextView titleText, AppCompatTextView subtitleText, TextView amountText, TextView dateText, IconView statusIcon, TextView footerText) {
    // Passes no binding component and zero local fields, so nothing observable is tracked for this
    // layout.
    super(null, rootView, 0);
    this.layout = layout;
    this.list = list;
    this.emptyContainer = emptyContainer;
    this.icon = icon;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusIcon = statusIcon;
    this.footerText = footerText;
  }

  public static TransferHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; attachToRoot decides whether the inflated
    // view is added to root.
    return androidx.databinding.ViewDataBinding.<TransferHistoryBinding>inflateInternal(inflater, kz.garroro.domestic_transfers.R.layout.transfer_bill_layout, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
