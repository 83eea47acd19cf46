/*
 * Builds a list field for a flow parameter that shows all of its options at once, using the
 * element's label or the parameter's own. Each value the user picks is written back to the
 * parameter, and then the element's event is fired if it has one.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.SelectOption
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.SelectListField

object SelectListFieldWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        if (paramPath == null) {
            return null
        }

        val flow = fragment.flow ?: return null
        val param = flow.getParameter(paramPath) ?: return null
        return SelectListField(
            fragment.requireContext(),
            editMode = element.editMode
        ).apply {
            // also returns the label itself, so the parameter label is used only when the element
            // has none.
            element.label?.also { label ->
                setLabel(label.local)
            } ?: param.label?.also { label ->
                setLabel(label.local)
            }

            // Options are copied into SelectOption values once, when the view is built.
            val options = param.options.map { SelectOption(it.key, it.label?.local, it.description?.local) }
            setOptions(options)

            onValueChanged { event ->
                param.setValue(event.value)
                element.event?.let {
                    fragment.callEvent(it)
                }
            }
        }
    }

}
