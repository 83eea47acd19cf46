/*
 * Text view for a form field value that hides itself when the value is null or empty.
 */
package app.formfields;

import android.content.Context;

import android.util.AttributeSet;

import kz.garroro.core.ui.design_system.core_components.DsTextView;

import app.masking.ViewUtils;

public final class FieldValueTextView extends DsTextView {
    public FieldValueTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public final String getFieldValue() {
        return getText().toString();
    }

    // The view is hidden while there is no value to show.
    public final void setFieldValue(String str) {
        // The flag stays 1 for null or empty input, which sets visibility 8 (View.GONE); any
        // non-empty text clears it to 0 and shows the view.
        int i = 1;
        if (str != null && str.length() != 0) {
            i = 0;
        }
        setVisibility(i != 0 ? 8 : 0);
        ViewUtils.applyText(this, str);
        setText(str);
    }
}
