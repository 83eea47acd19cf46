/*
 * Abstract binding holding two TextViews; the constructor gives the root view to ViewDataBinding
 * and stores both texts as passed.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DoubleTextBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final TextView firstText;

  public final TextView secondText;

  public DoubleTextBinding(View view, TextView textView, TextView textView2) {
    super(null, view, 0);
    this.firstText = textView;
    this.secondText = textView2;
  }
}
