package app.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf

/** Compose state helpers under the names the popup binding calls (ScreenBinding role 14). */
object ComposerUtils {

    /** A mutable compose state holding [value], compared under [policy]. */
    @JvmStatic
    fun <T> stateOf(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> = mutableStateOf(value, policy)
}
