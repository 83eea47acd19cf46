/*
 * Builds an info panel from the element's label and its detail entries, each resolved as a
 * parameter of the fragment's controller. Object-array parameters expand into one row per
 * configured field for every item; other details give one row only when a label exists. Values
 * pass through getStringValue for display.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.InfoField
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.parse

object InfoFieldWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View = InfoField(fragment.requireContext(), element.editMode).apply {
        setLabel(element.label?.local)

        setValue(ArrayList<InfoField.DetailRow>().apply{
            element.details.forEach { (key, label, _, objectArray) ->
                val parameter = fragment.flow?.getParameter(ParamPath(fragment.controllerId, key, null))

                if (parameter?.type == ParameterType.OBJECT_ARRAY) {
                    // Object-array details without an objectArray config produce no rows at all.
                    if (objectArray == null) {
                        return@forEach
                    }

                    // One row per field of every item, numbered from 1
                    (parameter.extension as? ParameterExtension.ObjectArray)?.let {
                        it.items.forEachIndexed { i, obj ->
                            objectArray?.fields?.forEach { objField ->
                                val objFieldParam = obj.getParameter(objField.parameterId)
                                add(InfoField.DetailRow(
                                    label = String.format("%s %d", objField.label?.local ?: objFieldParam?.label?.local, i + 1),
                                    value = getStringValue(objFieldParam),
                                    mask = if (objFieldParam?.type != ParameterType.DATE) objFieldParam?.mask else null,
                                ))
                            }
                        }
                    }
                } else {
                    (label?.local ?: parameter?.label?.local)?.let {
                        add(
                            InfoField.DetailRow(
                                label = it,
                                value = getStringValue(parameter),
                                mask = if (parameter?.type != ParameterType.DATE) parameter?.mask else null
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Maps a parameter to display text. Option types show the label of the option whose key equals
     * the current value. Dates convert from "MMyyyy" to a full month name and year. Anything else
     * returns the raw value. A null parameter, no matching option or an unparsable date gives
     * null.
     */
    private fun getStringValue(param: ParameterController?): String? = when (param?.type) {
        ParameterType.OPTION, ParameterType.REGION_OPTION -> param?.options?.find { it.key == param?.stringValue }?.label?.local
        ParameterType.DATE -> param?.stringValue?.let { it.parse("MMyyyy")?.let { it.format("LLLL yyyy") } }
        else -> param?.stringValue
    }
}
