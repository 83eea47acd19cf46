/*
 * Abstract binding whose one stored view is a ConstraintLayout, given by the subclass along with
 * the root view.
 */
package app.ui.binding4;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public ConstraintBinding(View view, ConstraintLayout constraintLayout) {
    super(null, view, 0);
    this.rootLayout = constraintLayout;
  }
}
