package kz.garroro.mobile.core.serverlogs

/**
 * Returns the process-wide server log unit held by __ServerLogUnitImpl.
 */
fun getServerLogUnit(): ServerLogInterface {
    return __ServerLogUnitImpl.unit
}
