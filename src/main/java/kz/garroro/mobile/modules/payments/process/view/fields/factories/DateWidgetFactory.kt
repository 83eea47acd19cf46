/*
 * Builds a date field for a parameter, bounded by the parameter's min and max dates and seeded
 * from its current string value; each user change is written back to the parameter as a month-year
 * string.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.DateField
import kz.garroro.mobile.utils.format

object DateWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? = paramPath?.let {
        val parameter = fragment.flow?.getParameter(it) ?: return null
        DateField(
            fragment.requireContext(),
            element.editMode,
            parameter.constraints?.minDate,
            parameter.constraints?.maxDate,
            parameter.stringValue
        ).apply {
            onValueChanged {
                // Stored as two-digit month followed by four-digit year ("MMyyyy"), so the day is
                // dropped.
                parameter.setValue(it.value.format("MMyyyy"))
            }

            // The element's description takes priority; the parameter's description is used only
            // when the element has none.
            element.description?.let {
                setDescriptionDate(it.local)
            } ?: run {
                parameter.description?.let {
                    setDescriptionDate(it.local)
                }
            }
        }
    }
}
