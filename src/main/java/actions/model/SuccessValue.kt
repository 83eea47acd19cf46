package actions.model

/** The success case of [Result] under the name ActionExecutor.success builds it by. */
typealias SuccessValue<T> = Success<T>
