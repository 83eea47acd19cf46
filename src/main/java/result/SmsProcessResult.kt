package result

/**
 * An SMS reader's result (the code found, a miss, a timeout or an error) under the name the SMS
 * consent callback types it by: the plain state values DefaultState, CodedException, EmptyState
 * and NamedState, whose common base is UiHelpers.
 */
typealias SmsProcessResult = app.call.status.UiHelpers
