/*
 * Button that exposes its displayed text as a string field value and holds a toggle listener
 * assigned from outside.
 */
package app.ui.fields;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import app.payments.barcode.ElementToggleListener;

public final class ButtonFieldView extends Button {

    public ElementToggleListener changeListener;

    /**
     * The value is read back from the button text, so it reflects whatever text was set last.
     */
    public final String getFieldValue() {
        CharSequence charSequence = getText();
        String value = charSequence.toString();
        return value;
    }

    public final void setFieldValue(String str) {
        setText(str);
    }

    public ButtonFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
