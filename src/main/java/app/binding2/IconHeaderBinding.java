/*
 * Abstract data-binding base for a header with an icon view and four text views. It carries a
 * PriceItem and a Refreshable as bound variables in public fields. Subclasses implement the two
 * abstract setters for them.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model14.PriceItem;
import app.model14.Refreshable;
import kz.garroro.core_ui.common.IconView;

public abstract class IconHeaderBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public PriceItem primaryModel;
   public Refreshable secondaryModel;
   public final ConstraintLayout rootLayout;
   public final IconView iconView;
   public final TextView titleText;
   public final TextView subtitleText;
   public final TextView amountText;
   public final TextView statusText;

   static {
       DEFAULT_VALUE = 0;
   }

   /**
    * Stores the six views as given, and passes no binding component and zero observable fields to
    * ViewDataBinding.
    */
   public IconHeaderBinding(View view, ConstraintLayout rootLayout, IconView iconView, TextView titleText,
        TextView subtitleText, TextView amountText, TextView statusText) {
       super(null, view, 0);
       this.rootLayout = rootLayout;
       this.iconView = iconView;
       this.titleText = titleText;
       this.subtitleText = subtitleText;
       this.amountText = amountText;
       this.statusText = statusText;
   }

   public abstract void setSecondaryModel(Refreshable secondaryModel);

   public abstract void setPrimaryModel(PriceItem primaryModel);
}
