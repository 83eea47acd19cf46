/*
 * Holds final references to a banner layout's views (root ConstraintLayout, icon, title, message
 * and action texts, and an ArrestedBannerView). It also declares two bindable values, a
 * Refreshable state and a PriceItem event, whose setters a subclass must implement; inflate
 * creates an instance through the data binding library.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.core_common.arrestedbanner.view.ArrestedBannerView;
import app.model14.PriceItem;
import app.model14.Refreshable;

public abstract class ArrestedBannerBinding extends androidx.databinding.ViewDataBinding {
   public static final int noIdValue = 0;
   public final TextView actionText;
   public PriceItem bannerEvent;
   public final ArrestedBannerView bannerView;
   public Refreshable bannerState;
   public final IconView iconView;
   public final TextView messageText;
   public final ConstraintLayout rootLayout;
   public final TextView titleText;

   public ArrestedBannerBinding(View root, ConstraintLayout rootLayout, IconView iconView, TextView titleText, ArrestedBannerView bannerView, TextView messageText, TextView actionText) {
      // Passes no binding component and zero local fields, so the base class observes nothing for
      // this binding.
      super(null, root, 0);
      this.rootLayout = rootLayout;
      this.iconView = iconView;
      this.titleText = titleText;
      this.bannerView = bannerView;
      this.messageText = messageText;
      this.actionText = actionText;
   }

   public abstract void setBannerState(Refreshable state);

   public abstract void setBannerEvent(PriceItem event);

   // Inflates transfers_own_product_account_widget (the own product account widget), the layout the transfers binder mapper builds this binding for.
   public static ArrestedBannerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
      // Uses the default binding component; the inflated layout is attached to root only when
      // attachToRoot is true.
      return androidx.databinding.ViewDataBinding.<ArrestedBannerBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_own_product_account_widget, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }
}
