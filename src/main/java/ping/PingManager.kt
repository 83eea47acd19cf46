package ping

/** The socket session's ping timer under the name the response router (HostFragment) imports it by. */
typealias PingManager = heartbeat.FieldType
