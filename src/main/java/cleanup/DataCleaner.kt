package cleanup

/**
 * [app.payment.flow.FlowController] under the name the app start's cleaner list is typed by
 * (app.chat.db.ChatQueries kind 19 keeps the list; app.fetch.ClearAppAction kind 2 reads the same list
 * back as FlowController2 and calls clear() on each after a clear).
 */
typealias DataCleaner = app.payment.flow.FlowController
