/*
 * Abstract binding for an icon row with an image, title and subtitle texts, a divider and a
 * container LinearLayout; the constructor gives the root view to ViewDataBinding and stores each
 * view.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextViewBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final LinearLayout container;

  public final AppCompatImageView iconImage;

  public final View divider;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Order is image, title, divider, subtitle, container; the two TextViews can be swapped without
   * a compile error.
   */
  public ImageTextViewBinding(View view, AppCompatImageView appCompatImageView,
                              TextView textView, View view2, TextView textView3,
                              LinearLayout linearLayout) {
    super(null, view, 0);
    this.iconImage = appCompatImageView;
    this.titleText = textView;
    this.divider = view2;
    this.subtitleText = textView3;
    this.container = linearLayout;
  }
}
