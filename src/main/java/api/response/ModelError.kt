package api.response

/** The name the picker's resumer uses for [ErrorResult]. */
typealias ModelError = ErrorResult
