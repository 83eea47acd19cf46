package app.formfields;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.input.model.DefaultState;
import app.input.model.InactiveState;
import app.textfield.TextFieldView;
import kz.garroro.mobile.modules.payments.common.model.EditMode;

/**
 * Plain text field of a payment form, the unmasked sibling of MaskedInputView. The field
 * factories set its value, subhead, helper text, input type and edit mode, and attach their
 * listeners and trailing actions to textField.
 */
public class TextInputView extends FrameLayout {

    public final TextFieldView textField;

    private EditMode editMode;
    private CharSequence subhead;
    private CharSequence helperText;
    private int inputType;

    public TextInputView(Context context) {
        super(context, null, 0);
        textField = new TextFieldView(context);
        textField.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(textField);
    }

    public String getFieldValue() {
        return textField.getRawTextValue();
    }

    public void setFieldValue(String value) {
        textField.setValueText(value);
    }

    public EditMode getEditMode() {
        return editMode;
    }

    /**
     * As in MaskedInputView: only an editable field takes input, any other mode makes it inactive.
     */
    public void setEditMode(EditMode mode) {
        editMode = mode;
        if (mode == EditMode.EDITABLE) {
            textField.setState(DefaultState.INSTANCE);
        } else {
            textField.setState(InactiveState.INSTANCE);
        }
    }

    public CharSequence getSubhead() {
        return subhead;
    }

    public void setSubhead(CharSequence text) {
        subhead = text;
        textField.setSubheadText(text);
    }

    public CharSequence getHelperText() {
        return helperText;
    }

    public void setHelperText(CharSequence text) {
        helperText = text;
        textField.setHelperText(text);
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int type) {
        inputType = type;
        textField.setInputType(type);
    }

    public void setAllCaps(boolean value) {
        textField.setAllCaps(value);
    }
}
