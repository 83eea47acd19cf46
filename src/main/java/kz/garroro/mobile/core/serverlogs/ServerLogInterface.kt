/*
 * Contract for exposing the ServerLogger used to post log events.
 */
package kz.garroro.mobile.core.serverlogs

import kz.garroro.mobile.core.serverlogs.logger.ServerLogger

interface ServerLogInterface {
    val serverLogger: ServerLogger
}
