/*
 * A Function1 that takes a FormField and copies the localized text of its model's description into
 * the captured TextInputField. Both variants run identical code, so the variant value does not
 * change the result, and the return value is always Unit.
 */
package app.payments.barcode;

import app.form.FormField;
import app.ui.focus.TextInputField;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FieldValueBinder implements Function1 {
    public final int variant;
    public final TextInputField field;

    public FieldValueBinder(TextInputField field, int variant) {
        this.variant = variant;
        this.field = field;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument is accepted and leaves the field unchanged, while an argument that is
        // not a FormField throws ClassCastException.
        FormField formField = (FormField) obj;
        // Chosen: ParameterData.description is a LocalizedString; its text is read as FieldChangeHandler,
        // the same listener for masked fields, reads model.description.localizedText.
        switch (variant) {
            case 0:
                if (formField != null) {
                    // getDescription is called twice, once for the null check and once to read the
                    // text. A null description or null localized text skips setFieldValue, so the
                    // field keeps its previous value instead of being cleared.
                    String description = formField.getModel().getDescription() != null ? formField.getModel().getDescription().getLocalizedText() : null;
                    if (description != null) {
                        field.setFieldValue(description);
                    }
                }
                return Unit.INSTANCE;
            default:
                if (formField != null) {
                    String description = formField.getModel().getDescription() != null ? formField.getModel().getDescription().getLocalizedText() : null;
                    if (description != null) {
                        field.setFieldValue(description);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
