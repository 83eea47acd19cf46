package app.janus

/**
 * The gateway plugin an attach [AttachOrMessageRequest] names (`janus.plugin.sip`, written by the
 * request itself). In the merged code this role was played by `app.pages.PageController(0)`, a class
 * merged from unrelated parts; the attach request only takes it as its plugin and reads nothing of it.
 */
object SipPlugin
