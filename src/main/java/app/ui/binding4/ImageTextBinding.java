/*
 * Abstract binding for an icon row that holds an image, three texts, a divider and a container
 * LinearLayout, all supplied by the subclass; the constructor gives the root view to
 * ViewDataBinding and stores each view.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final TextView tertiaryText;

  public final LinearLayout container;

  public final AppCompatImageView iconImage;

  public final View divider;

  public final TextView primaryText;

  public final TextView secondaryText;

  /**
   * Argument order is image, primary and secondary texts, divider, tertiary text, then the
   * container.
   */
  public ImageTextBinding(View view, AppCompatImageView appCompatImageView,
      TextView textView, TextView textView2, View view2, TextView textView3,
      LinearLayout linearLayout) {
    super(null, view, 0);
    this.iconImage = appCompatImageView;
    this.primaryText = textView;
    this.secondaryText = textView2;
    this.divider = view2;
    this.tertiaryText = textView3;
    this.container = linearLayout;
  }
}
