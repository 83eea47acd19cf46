/*
 * ModeBase variant wrapping a payment-model ValidationError.
 */
package app.form2

data class ValidationError(val error: app.payment.model.ValidationError) : ModeBase()
