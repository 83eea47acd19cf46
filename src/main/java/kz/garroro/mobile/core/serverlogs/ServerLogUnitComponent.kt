/*
 * Implements ServerLogInterface around a ServerLogger. onAppClear passes the logger's clear result
 * through DeferredResult.allOf.
 */
package kz.garroro.mobile.core.serverlogs

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.serverlogs.logger.ServerLogger

class ServerLogUnitComponent(
    override val serverLogger: ServerLogger
) : ServerLogInterface {
    fun onAppClear(
    ) = DeferredResult.allOf(
        serverLogger.clear()
    )
}
