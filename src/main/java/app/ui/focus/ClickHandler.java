/*
 * Click listener for a TextInputField whose behaviour depends on kind. Kind 0 animates the hint
 * when the input is unfocused and holds only whitespace. Any other kind clears and then
 * re-requests focus on an input that is already focused.
 */
package app.ui.focus;

import kotlin.text.StringsKt;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final TextInputField host;

    public ClickHandler(TextInputField textInputField, int i) {
        this.kind = i;
        this.host = textInputField;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TextInputField textInputField = host;
                if (!textInputField.getEditText().isFocused()) {
                    String text = textInputField.getEditText().getText().toString();
                    // Trimming first means text made only of spaces counts as empty; for example,
                    // "  " trims to length 0.
                    if (StringsKt.trim((CharSequence) text).toString().length() == 0) {
                        TextInputField.animateHint(textInputField, true);
                    }
                }
                return;
            default:
                TextInputField focusedField = this.host;
                if (focusedField.getEditText().hasFocus()) {
                    View input = focusedField.getEditText();
                    input.clearFocus();
                    // Clearing focus and then requesting it gives the input's focus listeners a
                    // loss followed by a gain.
                    input.requestFocus();
                }
                return;
        }
    }
}
