package app.platform.source

/**
 * A web page's request to launch a link (the "launchUrl" of its bridge call), which JsBridgeAction
 * hands to a platform LaunchRequest.
 */
class LaunchRequestSource(val launchUrl: String)
