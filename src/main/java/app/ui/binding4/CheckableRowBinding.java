/*
 * Abstract binding for a checkable row that holds title and subtitle texts, a checkbox, and top,
 * middle, bottom and footer rows with their dividers and texts. The constructor passes the root
 * view to ViewDataBinding and stores each argument; it looks nothing up and tags nothing.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableRowBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final TextView bottomText;

  public final LinearLayout middleRow;

  public final LinearLayout bottomRow;

  public final View topDivider;

  public final AppCompatCheckBox selectCheckBox;

  public final AppCompatTextView footerText;

  public final View footerDivider;

  public final TextView middleText;

  public final LinearLayout footerRow;

  public final LinearLayout topRow;

  public final TextView subtitleText;

  public final TextView titleText;

  public final View bottomDivider;

  /**
   * Parameters run title, subtitle, checkbox, then each row followed by its divider and/or text,
   * unlike the field order; swapping two arguments of the same type still compiles but binds the
   * wrong view.
   */
  public CheckableRowBinding(View view, TextView textView, TextView textView2,
      AppCompatCheckBox appCompatCheckBox, LinearLayout linearLayout, View view2,
      LinearLayout linearLayout2, TextView textView3, LinearLayout linearLayout3, View view3,
      TextView textView4, LinearLayout linearLayout4, View view4,
      AppCompatTextView appCompatTextView) {
    super(null, view, 0);
    this.titleText = textView;
    this.subtitleText = textView2;
    this.selectCheckBox = appCompatCheckBox;
    this.topRow = linearLayout;
    this.topDivider = view2;
    this.middleRow = linearLayout2;
    this.middleText = textView3;
    this.bottomRow = linearLayout3;
    this.bottomDivider = view3;
    this.bottomText = textView4;
    this.footerRow = linearLayout4;
    this.footerDivider = view4;
    this.footerText = appCompatTextView;
  }
}
