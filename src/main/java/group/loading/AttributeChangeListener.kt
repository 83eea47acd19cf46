package group.loading

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector
import state.MutableStateHolder

/**
 * Collects an InteractionSource's interactions into [active] and keeps [state] telling whether any
 * is still going on: kind 0 follows presses (a press starts, its release or cancel ends it), kind 1
 * follows focus (focus starts, unfocus ends it). Other interactions leave the list as it is.
 */
internal class AttributeChangeListener(
    private val active: MutableList<Interaction>,
    private val state: MutableStateHolder,
    private val kind: Int,
) : FlowCollector<Interaction> {

    override suspend fun emit(value: Interaction) {
        if (kind == 0) {
            when (value) {
                is PressInteraction.Press -> active.add(value)
                is PressInteraction.Release -> active.remove(value.press)
                is PressInteraction.Cancel -> active.remove(value.press)
            }
        } else {
            when (value) {
                is FocusInteraction.Focus -> active.add(value)
                is FocusInteraction.Unfocus -> active.remove(value.focus)
            }
        }
        state.value = active.isNotEmpty()
    }
}
