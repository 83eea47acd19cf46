/*
 * Creates a ServerLogUnitComponent whose ServerLogger watches the given connection's status to
 * retry queued events.
 */
package kz.garroro.mobile.core.serverlogs

import kz.garroro.mobile.core.network.ServerConnection
import kz.garroro.mobile.core.serverlogs.logger.ServerLogger

class ServerLogUnitBuilder() {
    fun build(
        serviceConnection: ServerConnection
    ) = ServerLogUnitComponent(
        ServerLogger(serviceConnection)
    )
}
