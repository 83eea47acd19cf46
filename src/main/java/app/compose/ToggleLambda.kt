/*
 * Provides a no-argument callback that flips a Boolean kept in a MutableState and then marks the
 * ConstraintSetForInlineDsl holder as knownDirty. A single event therefore both toggles the state
 * and flags the holder's constraints as out of date.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package app.compose

import androidx.compose.runtime.MutableState as c0_2
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl as n_2
import kotlin.jvm.internal.Lambda

// Every variant runs the same action; the variant number only tells the merged lambdas apart.
class ToggleLambda(
    val state: c0_2<Any?>,
    val holder: n_2,
    val variant: Int,
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * state.value must hold a non-null Boolean, because any other value or null makes the cast
     * throw before anything is changed. For example, false becomes true, and a second call turns
     * it back to false.
     */
    override fun invoke() {
        when (variant) {
            0 -> {
                // The state is flipped before the dirty flag is set, so if the cast fails, the
                // holder is left unmarked.
                state.value = !(state.value as Boolean)
                holder.knownDirty = true
            }
            1 -> {
                state.value = !(state.value as Boolean)
                holder.knownDirty = true
            }
            2 -> {
                state.value = !(state.value as Boolean)
                holder.knownDirty = true
            }
            3 -> {
                state.value = !(state.value as Boolean)
                holder.knownDirty = true
            }
            4 -> {
                state.value = !(state.value as Boolean)
                holder.knownDirty = true
            }
            5 -> {
                state.value = !(state.value as Boolean)
                holder.knownDirty = true
            }
            6 -> {
                state.value = !(state.value as Boolean)
                holder.knownDirty = true
            }
            7 -> {
                state.value = !(state.value as Boolean)
                holder.knownDirty = true
            }
            8 -> {
                state.value = !(state.value as Boolean)
                holder.knownDirty = true
            }
            else -> {
                state.value = !(state.value as Boolean)
                holder.knownDirty = true
            }
        }
    }
}
