package app.payment.model

/**
 * A field's validation limits (lengths, required, pattern, date and value bounds, error texts):
 * [Constraints], under the name the parameter models and their readers import.
 */
typealias ValidationConstraints = Constraints
