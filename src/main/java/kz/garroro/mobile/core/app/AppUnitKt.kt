/*
 * Exposes the app unit implementation as an AppUnitInterface for callers.
 */
package kz.garroro.mobile.core.app

val appUnit: AppUnitInterface get() = __AppUnitImpl.unit
