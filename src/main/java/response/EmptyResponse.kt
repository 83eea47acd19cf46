package response

/**
 * The answer of a request whose body carries nothing the app reads (app.flow.wiring.ArrestedListener
 * kind 28 only checks that the body is a JSON object).
 */
class EmptyResponse
