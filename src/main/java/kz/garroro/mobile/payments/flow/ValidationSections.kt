package kz.garroro.mobile.payments.flow

import app.form2.ParameterGroupData
import app.payment.model.ValidationError

/**
 * The failed parameter groups of a validation error ([ValidationError.groups], which PaymentFlow
 * fills with ParameterGroupData) under the name the payment flow reads for GROUPS, as the older
 * ProcessActionResultHandler reads `error.groups` there.
 */
val ValidationError.sections: List<ParameterGroupData>
    get() = groups.filterIsInstance<ParameterGroupData>()
