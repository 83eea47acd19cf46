/*
 * Reads the shared server-log unit from __ServerLogUnitImpl on every access.
 */
package kz.garroro.mobile.core.serverlogs

val serverLogUnit: ServerLogInterface
    get() = __ServerLogUnitImpl.unit
