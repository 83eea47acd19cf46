/*
 * Pairs an observer with an immediate flag, compared and copied as one data-class value.
 */
package kz.garroro.mobile.core.async.model

data class ObserverWrap<ObserverType>(val observer: ObserverType, val immediate: Boolean)
