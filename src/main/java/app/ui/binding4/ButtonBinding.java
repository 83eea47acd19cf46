/*
 * Abstract binding base that keeps one Button, handed in by a subclass along with the root view.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final Button actionButton;

  public ButtonBinding(View view, Button button) {
    super(null, view, 0);
    this.actionButton = button;
  }
}
