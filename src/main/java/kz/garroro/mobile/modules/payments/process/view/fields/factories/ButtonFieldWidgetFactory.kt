/*
 * Builds a clickable button for a parameter-backed element; a click forwards the element's event,
 * if it has one, to the fragment.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.ButtonField

object ButtonFieldWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? = paramPath?.let {
        // Returning null here exits create itself, so a missing path, flow or parameter yields no
        // widget.
        val parameter = fragment.flow?.getParameter(it) ?: return null
        ButtonField(fragment.requireContext()).apply {
            onClickAction {
                element.event?.let {
                    fragment.callEvent(it)
                }
            }

            // The parameter's string value is preferred, with its localized label as the fallback
            // caption.
            fieldValue = parameter.stringValue ?: parameter.label?.local
        }
    }
}
