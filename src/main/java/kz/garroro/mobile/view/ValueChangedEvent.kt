/*
 * Event pairing a source with the value it changed to.
 */
package kz.garroro.mobile.view

class ValueChangedEvent<S, V>(val source: S, val value: V)
