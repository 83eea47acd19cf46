/*
 * Builds a switch widget for a flow parameter, storing the switch state in the parameter as an
 * int-string. It returns null when there is no path or the fragment's flow yields no parameter.
 * When the parameter has no stored value, the switch starts off and that default is written back
 * to the parameter.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.SwitchField
import kz.garroro.mobile.utils.booleanToIntString
import kz.garroro.mobile.utils.intStringToBoolean

object SwitchFieldWidgetFactory : ElementWidgetFactory {

    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?,
    ): View? {
        // Resolves the parameter through the fragment's flow; a null path, flow or parameter all
        // end in null.
        val parameter = paramPath?.let { fragment.flow?.getParameter(it) } ?: return null
        return SwitchField(fragment.requireContext()).apply {
            element.label?.let { if (it.local != null) label = it.local }
            element.description?.let { if (it.local != null) setDescription(it.local) }
            // Every toggle converts the boolean to an int-string before storing it.
            onValueChanged { event -> parameter.setValue(booleanToIntString(event.value)) }
            val stringValue = parameter.stringValue
            if (stringValue != null) {
                value = intStringToBoolean(stringValue)
            } else {
                // With no stored value the switch defaults to off.
                value = false
                // Writes that default into the parameter so it no longer lacks a value.
                value?.let { parameter.setValue(booleanToIntString(it)) }
            }
        }
    }
}
