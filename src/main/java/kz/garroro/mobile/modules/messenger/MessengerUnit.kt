/*
 * Top-level accessor that returns __MessengerUnitImpl.unit each time the property is read.
 */
package kz.garroro.mobile.modules.messenger

val messengerUnit: MessengerUnitInterface get() = __MessengerUnitImpl.unit
