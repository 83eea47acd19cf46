package app.events

/**
 * A server analytics event (name, send type, parameters): the newer layer's [request.SendRequest],
 * under the name the log sender's readers use (the older layer's serverlogs.model.ServerEvent).
 */
typealias ServerEvent = request.SendRequest
