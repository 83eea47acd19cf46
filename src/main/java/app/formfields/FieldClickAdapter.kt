package app.formfields

import android.view.View
import app.form.FormField

/**
 * Click and selection adapter for DropdownFieldView; type chooses the behaviour.
 */
public class FieldClickAdapter(
    private val view: DropdownFieldView,
    private val type: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // type 0 handles a click on the field, any other type applies a selected field
        when (type) {
            0 -> {
                // The cast only checks that a View was passed; the view itself is not used.
                value as View
                val callback = view.clickCallback
                if (callback != null) {
                    callback.invoke()
                }
            }
            else -> {
                // A null selection leaves the current value unchanged.
                val field = value as FormField?
                if (field != null) {
                    view.setFieldValue(field.model.value)
                }
            }
        }
    }
}
