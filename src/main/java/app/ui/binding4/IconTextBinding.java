/*
 * Holds the views of an icon row (a title, a subtitle, a value, a divider and a badge) plus two
 * untyped variables for subclasses to use. The two constructors take the views in different orders
 * and differ in the badge's type, an image view in one and a text view in the other. For that
 * reason badgeView is typed as a plain View.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import kz.garroro.core_ui.common.IconView;

public abstract class IconTextBinding extends ViewDataBinding {

  /**
   * Untyped, so any reader must cast; both stay null until assigned.
   */
  public Object boundData;

  public Object boundItem;

  public final TextView titleView;

  public final View dividerView;

  public final TextView subtitleView;

  public final IconView iconView;

  public final View badgeView;

  public final TextView valueView;

  public IconTextBinding(View view, TextView title, View divider, TextView subtitle, IconView icon,
      AppCompatImageView badge, TextView value) {
    super(null, view, 0);
    titleView = title;
    dividerView = divider;
    subtitleView = subtitle;
    iconView = icon;
    badgeView = badge;
    valueView = value;
  }

  public IconTextBinding(View view, TextView title, TextView subtitle, View divider, TextView value, IconView icon,
      TextView badge) {
    super(null, view, 0);
    titleView = title;
    subtitleView = subtitle;
    dividerView = divider;
    valueView = value;
    iconView = icon;
    badgeView = badge;
  }
}
