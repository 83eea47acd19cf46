package navigation

/**
 * The container mode a route opens its flow in, under the caller's mode (app.actions3.QrScanMiniApp.prepareCallback
 * wraps the incoming mode in it, as the other mini-app routes wrap theirs in OuterMode): the outer mode.
 */
typealias NestedInstrument = app.model4.OuterMode
