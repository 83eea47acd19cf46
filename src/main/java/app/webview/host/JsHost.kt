package app.webview.host

/** [bridge.JsHost] under the name the JS handlers use. */
typealias JsHost = bridge.JsHost
