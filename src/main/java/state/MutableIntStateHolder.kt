package state

import androidx.compose.runtime.MutableIntState

/**
 * Compose's observable Int holder (read and written through `intValue`), under the name the code
 * field's length reader gives it, beside [MutableStateHolder].
 */
typealias MutableIntStateHolder = MutableIntState
