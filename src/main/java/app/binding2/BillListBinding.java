/*
 * Abstract data-binding base that exposes thirteen views of an inflated layout as public final
 * fields: containers, a RecyclerView, dividers, an icon and several text views. Subclasses map the
 * views from the inflated hierarchy and pass them in. It declares no bound variables, and inflate
 * creates an instance through the library's default component.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.core_ui.common.IconView;

public abstract class BillListBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final LinearLayout container;
   public final RecyclerView itemList;
   public final LinearLayout footer;
   public final ImageView icon;
   public final View topDivider;
   public final View middleDivider;
   public final View bottomDivider;
   public final TextView titleText;
   public final AppCompatTextView subtitleText;
   public final TextView amountText;
   public final TextView dateText;
   public final IconView statusIcon;
   public final TextView commentText;

   static {
       DEFAULT_VALUE = 0;
   }

   /**
    * Each view is stored as given; the constructor does not check for null and does not touch the
    * views.
    */
   public BillListBinding(View view, LinearLayout container, RecyclerView itemList, LinearLayout footer, ImageView icon,
        View topDivider, View middleDivider, View bottomDivider, TextView titleText, AppCompatTextView subtitleText,
        TextView amountText, TextView dateText, IconView statusIcon, TextView commentText) {
       // Passes no binding component and zero observable fields, which matches an implementation
       // whose onFieldChange never reports a change.
       super(null, view, 0);
       this.container = container;
       this.itemList = itemList;
       this.footer = footer;
       this.icon = icon;
       this.topDivider = topDivider;
       this.middleDivider = middleDivider;
       this.bottomDivider = bottomDivider;
       this.titleText = titleText;
       this.subtitleText = subtitleText;
       this.amountText = amountText;
       this.dateText = dateText;
       this.statusIcon = statusIcon;
       this.commentText = commentText;
   }

   // Inflates transfers_bill_layout (the bill layout), the layout the transfers binder mapper builds this binding for.
   public static BillListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
      // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
      // true, and returns the binding created for it.
      return androidx.databinding.ViewDataBinding.<BillListBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_bill_layout, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }
}
