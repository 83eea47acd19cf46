package app.ui.focus;

import ui.textinput.FieldType;

import android.view.View;

/**
 * The focus listener that R8 merged into FocusChangeHandler as kind 7 (Material's ClearTextEndIconDelegate:
 * on every focus change the clear icon is shown or hidden by the field's own state), split out as it stood
 * there. No project file builds FocusChangeHandler with kind 7, so it stays listed.
 */
public final class ClearTextEndIconFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public ClearTextEndIconFocusListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 7:
                FieldType fieldType = (FieldType) target;
                // Runs on both gaining and losing focus; the icon depends only on the field's own
                // state.
                boolean shouldShow = fieldType.shouldShowIcon();
                fieldType.updateIcon(shouldShow);
                return;
        }
    }
}
