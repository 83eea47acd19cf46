/*
 * Builds a masked text field bound to one flow parameter that also offers the parameter's options
 * as selectable values. Typed changes and carousel picks both write the parameter. Only typed
 * changes can fire the element's change event, and only carousel picks are logged to analytics,
 * with the selected tab index.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.process.analytics.PaymentsTimeTemplateClickAnalyticsEvent
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.MaskedFieldWithSelectableValues

object MaskedFieldWithSelectableValuesWidgetFactory: ElementWidgetFactory {
    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?
    ): View? {
        // No view is built without a path or a matching parameter.
        val path = paramPath ?: return null
        val parameter = fragment.flow?.getParameter(path) ?: return null
        return MaskedFieldWithSelectableValues(
            context = fragment.requireContext(),
            initialMask = parameter.mask,
        ).apply {
            setFieldValue(parameter.stringValue)
            // The element's description wins over the parameter's.
            setFieldDescriptionValue(element.description?.local ?: parameter.description?.local)
            setFieldHintValue(parameter.label?.local)
            setEditMode(element.editMode)

            onValueChanged {
                parameter.setValue(it.value)
                // The event is sent only for elements whose event type is CHANGE.
                if (element.event?.type == EventType.CHANGE) {
                    fragment.callEvent(element.event)
                }
            }

            // Options with an empty key, or with a null or empty value, are dropped. For example,
            // keys a, b and an empty key with values x, empty and y leave only a.
            setAdapterData(parameter.options.filter { option ->
                option.key.isNotEmpty() && !option.value.isNullOrEmpty()
            })

            onCarouselItemClicked { item, timeTemplateIndex ->
                parameter.setValue(item.value)
                // Page data is read on each click, so the step reflects the fragment's current
                // page index.
                val pageData = fragment.flow?.getPageData(fragment.pageIndex)
                PaymentsLogger.log(
                    PaymentsTimeTemplateClickAnalyticsEvent(
                        checkoutStep = pageData?.step,
                        paymentName = fragment.flow?.getServiceName(fragment.controllerId),
                        paymentId = fragment.flow?.getServiceId(fragment.controllerId),
                        tab = timeTemplateIndex
                    )
                )
            }
        }
    }
}
