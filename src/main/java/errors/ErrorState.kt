package errors

/**
 * The form field an error is shown at, as [app.error2.ErrorInfo] carries it (its callers pass
 * [ErrorField] constants such as AMOUNT, and it parcels the constant's name): [ErrorField].
 */
typealias ErrorState = ErrorField
