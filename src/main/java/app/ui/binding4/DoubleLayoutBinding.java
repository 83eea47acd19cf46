/*
 * Abstract binding that keeps two LinearLayout rows; the constructor gives the root view to
 * ViewDataBinding and stores the rows in the order passed.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class DoubleLayoutBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public DoubleLayoutBinding(View view, LinearLayout linearLayout,
                             LinearLayout linearLayout2) {
    super(null, view, 0);
    this.firstRow = linearLayout;
    this.secondRow = linearLayout2;
  }
}
