/*
 * Abstract base exposing two TextField views and a submit button, each set once by the
 * constructor.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.Button;

import kz.garroro.mobile.view.fields.TextField;

public abstract class BaseFormBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultValue = 0;
    public final TextField firstField;
    public final TextField secondField;
    public final Button submitButton;

    /**
     * phoneField is stored as firstField, additionalInfoField as secondField and paymentButton as
     * submitButton.
     */
    public BaseFormBinding(View view, TextField phoneField, TextField additionalInfoField, Button paymentButton) {
        super(null, view, 0);
        this.firstField = phoneField;
        this.secondField = additionalInfoField;
        this.submitButton = paymentButton;
    }
}
