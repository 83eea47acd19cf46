/*
 * Error code constants compared against AsyncError.code. The timeout property and the flag getters
 * use ERROR_TIMEOUT, ACTION_UNAVAILABLE and UPDATE_REQUIRED.
 */
@file:JvmName("AsyncErrorKt")

package kz.garroro.mobile.core.async.model

const val SERVER_UNAVAILABLE = "#SERVER_UNAVAILABLE"

const val NETWORK_UNAVAILABLE = "#NETWORK_UNAVAILABLE"

const val ERROR_TIMEOUT = "#TIMEOUT"

private const val ERROR_CANCELLED = "#CANCELED"

const val ACTION_UNAVAILABLE = "ACTION_UNAVAILABLE"

const val UPDATE_REQUIRED = "UPDATE_REQUIRED"
