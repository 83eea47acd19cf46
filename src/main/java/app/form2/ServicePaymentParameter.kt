package app.form2

import app.payment.model.TemplateParameter

/**
 * A parameter that the payment process arguments carry (ProcessArguments, PaymentRequest): the
 * template's parameter with its value, merged into ParameterData by id.
 */
typealias ServicePaymentParameter = TemplateParameter
