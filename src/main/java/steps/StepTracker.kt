package steps

import androidx.compose.runtime.MutableIntState

/**
 * A step and the counter SwitchSupplier kind 9 advances by one when the counter stands at [step].
 */
class StepTracker(
    @JvmField val step: Int,
    @JvmField val counter: MutableIntState
)
