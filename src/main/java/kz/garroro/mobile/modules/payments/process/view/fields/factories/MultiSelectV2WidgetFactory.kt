/*
 * Builds the newer multi-select field for a flow parameter, passing the flow itself to the view.
 * Each change writes the list value back to the parameter. When no option is selectable, the
 * fragment's pay block is hidden.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.OptionStatus
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.MultiSelectV2Field

object MultiSelectV2WidgetFactory : ElementWidgetFactory {
    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?
    ): View? {
        val path = paramPath ?: return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        return MultiSelectV2Field(
            context = fragment.requireContext(),
            editMode = element.editMode,
            flow = fragment.flow,
        ).apply {
            onValueChanged { parameter.setValue(it.value) }
            setFieldValue(parameter.listValue)
            // Label is set when either side has one: the element's local label first, otherwise
            // the parameter's label or an empty string.
            if (element.label != null || parameter.label != null) {
                setLabel(element.label?.local ?: parameter.label?.local.orEmpty())
            }
            // all returns true on an empty list, so a parameter with no options also hides the pay
            // block; a single enabled option leaves the flag unchanged.
            if(parameter.options.all { it.status == OptionStatus.DISABLED }) {
                fragment.showPayBlock = false
            }
            setOptions(parameter.options)
        }
    }
}
