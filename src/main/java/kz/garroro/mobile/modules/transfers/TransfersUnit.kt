/*
 * Gives access to the transfers unit by reading __TransfersUnitImpl.unit on every access.
 */
package kz.garroro.mobile.modules.transfers

val transfersUnit: TransfersUnitInterface
    get() = __TransfersUnitImpl.unit
