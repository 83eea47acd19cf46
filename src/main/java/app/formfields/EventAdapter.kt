package app.formfields

/**
 * The name the payment field factories give [EventForwarder] for the plain TextInputView: the same
 * forwarding (mode 0 focus changes, any other mode text values, each paired with the view).
 */
typealias EventAdapter = EventForwarder
