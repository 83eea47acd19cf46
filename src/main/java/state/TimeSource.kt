package state

import androidx.compose.runtime.MutableLongState

/**
 * The time of the last accepted tap for the one-second click throttles (app.timer.ThrottleAction,
 * TimestampConsumer): Compose's MutableLongState, as the throttled click remembers it
 * (rememberSaveable of the mutableLongStateOf(0L) that CardValidateResponseSerializers kinds 27-29 give).
 */
typealias TimeSource = MutableLongState
