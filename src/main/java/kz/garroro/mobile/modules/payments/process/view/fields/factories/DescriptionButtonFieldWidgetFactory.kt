/*
 * Builds a button whose caption is a label and whose description follows a parameter's string
 * value, kept current by subscribing to the parameter. A click forwards the element's event to the
 * fragment with a second argument of true. Unlike the other parameter-backed factories, it still
 * returns a widget when the path or parameter is missing.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.DescriptionButton

object DescriptionButtonFieldWidgetFactory : ElementWidgetFactory {
    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?
    ): View? = DescriptionButton(fragment.requireContext()).apply {
        val parameter = paramPath?.let { fragment.flow?.getParameter(it) }
        fragment.flow?.getBilling(fragment.controllerId)

        onClickAction {
            element.event?.let {
                fragment.callEvent(it, true)
            }
        }

        // The caption prefers the parameter label, then the element label.
        fieldValue = parameter?.label?.local ?: element.label?.local

        parameter?.stringValue?.let {
            setDescription(it)
        }

        // Show the new value as description, or fall back to the parameter label when it is cleared
        parameter?.subscribe {
            it.stringValue?.let {
                setDescription(it)
            } ?: run {
                fieldValue = parameter.label?.local
            }
        }
    }
}
