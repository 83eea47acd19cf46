package state

import androidx.compose.runtime.MutableState

/**
 * Compose's observable value holder (read and written through `value`), under the name the
 * gesture, loading and text-link handlers give it; they cast what they read.
 */
typealias MutableStateHolder = MutableState<Any?>
