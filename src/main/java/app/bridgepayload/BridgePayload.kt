package app.bridgepayload

/**
 * The params of a bridge call that hands the page's analytics to the host: the page functions to
 * call on success and on cancel, and the analytics events and params (the keys that
 * app.core.auth.DeferredValueProvider kind 10 reads from a WebBridgeAction's params). Read from the
 * call's JSON by app.bridgecommand.JsCommand.decode.
 */
class BridgePayload(
    val successCallback: String?,
    val cancelCallback: String?,
    val analyticsEvents: List<String>?,
    val analyticsParams: Map<String, String>?
)
