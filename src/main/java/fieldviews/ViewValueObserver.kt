package fieldviews

import app.form.FormField
import app.ui.fields.ActionHolder
import app.ui.fields.ButtonHolder

/**
 * A payment field's value listener (FieldKind adds it to the field's parameter): [kind] 12 the
 * select field shows the title and description of the option whose key is the new value (an
 * unknown value leaves the field as it is), as the older SelectFieldWidgetFactory's subscription
 * does; 13 the link list field shows the new value, as FenveToWidgetFactory's ticket field does.
 */
class ViewValueObserver(private val view: Any?, private val kind: Int) : (FormField) -> Unit {
    override fun invoke(field: FormField) {
        when (kind) {
            12 -> {
                val value = field.data.value ?: return
                val option = field.data.options.firstOrNull { it.key == value } ?: return
                val selectField = view as ActionHolder
                selectField.setFieldValue(option.label?.getLocalizedText())
                selectField.optionDescription = option.description?.getLocalizedText()
            }
            else -> (view as ButtonHolder).setFieldValue(field.data.value)
        }
    }
}
