package app.bridgepayload

/**
 * The params of a bridge call that hands the page's analytics to the host: the page functions to
 * call on success and on cancel (kept as the payload's category and action), and the analytics
 * events and params. The program reads these keys into AnalyticsPayload in two places
 * (app.core.auth.DeferredValueProvider kind 10 from a WebBridgeAction's params, app.blocks3.ComponentParser
 * kind 7), and the web fragments take it as such (bridge.BridgeCallback.onDataReceived); the bridge
 * commands' reader (app.bridgecommand.JsCommand.decode) reads it the same way.
 */
typealias BridgePayload = app.analytics.event3.AnalyticsPayload
