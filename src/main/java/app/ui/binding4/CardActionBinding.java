/*
 * Declares the views of a card with an icon, a title, a subtitle, a close button and two action
 * buttons, for a generated subclass that maps them and passes them in. It has no variables, and
 * the constructor only stores the views, giving the base class no binding component and no
 * observed fields.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kz.garroro.core_ui.common.IconView;

public abstract class CardActionBinding extends ViewDataBinding {

  public static final int DEFAULT_STATE;

  public final AppCompatImageButton closeButton;

  public final ConstraintLayout rootLayout;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final TextView titleView;

  public final IconView iconView;

  public final TextView subtitleView;

  static {
    DEFAULT_STATE = 0;
  }

  public CardActionBinding(View view, AppCompatImageButton button, ConstraintLayout layout, Button primaryButton,
      Button secondaryButton, TextView titleView, IconView iconView, TextView subtitleView) {
    super(null, view, 0);
    closeButton = button;
    rootLayout = layout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
  }
}
