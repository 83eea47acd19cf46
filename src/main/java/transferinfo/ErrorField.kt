package transferinfo

/** The form field a transfer error points at: [errors.ErrorField]. */
typealias ErrorField = errors.ErrorField
