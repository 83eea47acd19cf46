package app.settings

/**
 * The newer socket's endpoint holder, as app.config.SocketConfigs.holder: its [provider] is the
 * app.endpoint.EndpointProvider the socket manager reads the endpoint from on each connect.
 */
class ConfigHolder(@JvmField val provider: Any?)
