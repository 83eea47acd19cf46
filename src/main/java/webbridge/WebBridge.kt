package webbridge

/**
 * A web page's bridge, as widgets.SwitchLambda kind 20 names it to take its logger
 * (Loggers.of(bridge)); that kind uses no member of it.
 */
open class WebBridge
