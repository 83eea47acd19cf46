package app.ui.binding4;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.c_2;

/**
 * Base exposing only the ConstraintLayout root.
 */
public abstract class ConstraintBinding extends c_2 {
  public final ConstraintLayout rootLayout;

  public ConstraintBinding(View view, ConstraintLayout constraintLayout) {
    super(0, view, null);
    this.rootLayout = constraintLayout;
  }
}
