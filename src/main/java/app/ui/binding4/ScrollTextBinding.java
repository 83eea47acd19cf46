/*
 * Abstract binding holding a ScrollView, a content LinearLayout and title and footer TextViews;
 * the constructor gives the root to ViewDataBinding and stores each view.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollTextBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final TextView footerText;

  public final ScrollView scrollView;

  public final TextView titleText;

  public final LinearLayout contentLayout;

  /**
   * The two TextViews are the second and last arguments, title first, so swapping them still
   * compiles.
   */
  public ScrollTextBinding(View view, ScrollView scrollView, TextView textView,
                           LinearLayout linearLayout, TextView textView2) {
    super(null, view, 0);
    this.scrollView = scrollView;
    this.titleText = textView;
    this.contentLayout = linearLayout;
    this.footerText = textView2;
  }
}
