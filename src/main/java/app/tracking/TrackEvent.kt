package app.tracking

/**
 * A mini-app page's analytics event, as its JS call `trackEvent` sends it: the event's name and
 * its parameters (app.webview.jshandlers.JsHandlerAction reads both from the call's JSON params;
 * GroupAccessJsHandler hands the event on to the page's flow logger).
 */
class TrackEvent(val event: String, val parameters: Map<String, String>?)
