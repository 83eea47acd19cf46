package app.payment.model

/**
 * The kinds of field a validation error marks (account, amount, parameters, groups, attributes...):
 * the same set the payments model's ValidationError.Type holds.
 */
typealias ErrorField = kz.garroro.mobile.modules.payments.common.model.ValidationError.Type
