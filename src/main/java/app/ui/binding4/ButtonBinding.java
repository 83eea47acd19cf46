package app.ui.binding4;

import android.view.View;
import android.widget.Button;

import androidx.databinding.c_2;

/**
 * Base for a layout whose only exposed view is one button.
 */
public abstract class ButtonBinding extends c_2 {
  public static final int NO_ID = 0;

  public final Button actionButton;

  public ButtonBinding(View view, Button button) {
    super(0, view, null);
    this.actionButton = button;
  }
}
