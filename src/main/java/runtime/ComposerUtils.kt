@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.updateChangedFlags

/** Compose runtime helpers under the names the compose screens call. */
object ComposerUtils {

    /** Compose's rememberUpdatedState: a state that always holds the latest [value] (AppUtils' shadowed property). */
    @Composable
    @JvmStatic
    fun <T> rememberUpdated(value: T): State<T> = rememberUpdatedState(value)

    /**
     * The changed flags a restarted composable passes on to itself, as Compose's updateChangedFlags
     * (the action functions and ActionLambda call it with their flags | 1).
     */
    @JvmStatic
    fun changedFlags(flags: Int): Int = updateChangedFlags(flags)
}
