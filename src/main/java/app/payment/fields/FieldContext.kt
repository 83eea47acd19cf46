/*
 * Copies the fragment's logger, analytics params, current page step and service id, plus the
 * parameter key, at construction for field callbacks to read; later changes on the fragment are
 * not picked up.
 */
package app.payment.fields

import app.form.FormField
import app.formfields.LocationAwareInputView
import payments.ui.PaymentPageFragment

class FieldContext(
    val fragment: PaymentPageFragment,
    parameter: FormField,
    val field: LocationAwareInputView
) {

    val logger = fragment.flow?.logger
    val analytics = fragment.getAnalyticsParams()
    val pageName = fragment.flow?.getPageData(fragment.pageIndex)?.step
    val flowId = fragment.serviceId
    val parameterKey = parameter.key

}
