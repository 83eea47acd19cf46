/*
 * Holds a layout's button and masked input field for a generated subclass that passes them in,
 * giving the base class no binding component and no observed fields.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.view.fields.MaskedEditTextField;

public abstract class ButtonFieldBinding extends ViewDataBinding {

  public static final int DEFAULT_STATE;

  public final Button actionButton;

  public final MaskedEditTextField inputField;

  static {
    DEFAULT_STATE = 0;
  }

  public ButtonFieldBinding(View view, Button button, MaskedEditTextField field) {
    super(null, view, 0);
    actionButton = button;
    inputField = field;
  }
}
