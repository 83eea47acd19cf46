/*
 * Builds a multi-select field bound to one flow parameter. The initial list value and the options
 * come from the parameter, and each change writes the new value back.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.MultiSelectField

object MultiSelectWidgetFactory : ElementWidgetFactory {
    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?
    ): View? {
        val path = paramPath ?: return null
        val parameter = fragment.flow?.getParameter(path) ?: return null

        return MultiSelectField(
            context = fragment.requireContext(),
            editMode = element.editMode
        ).apply {
            onValueChanged { params -> parameter.setValue(params.value) }
            setFieldValue(parameter.listValue)
            // Label is set only if the element or the parameter has one; the element's wins, and
            // the text passed may still be null when neither label has local text.
            if(element.label != null || parameter.label != null) {
                setLabel(element.label?.local ?: parameter.label?.local)
            }
            setOptions(parameter.options)
        }
    }
}
