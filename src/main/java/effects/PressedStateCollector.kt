package effects

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The press collector that foundation's `collectIsPressedAsState` launches, as the lowered
 * `DataCard` (app.lambda2.BadgeConverter) remembers and runs it in a LaunchedEffect keyed on
 * [interactionSource]: [pressed] is true while any press of the source is held. [completion] is
 * the compiled suspend lambda's continuation slot (the lowered code passes null).
 */
class PressedStateCollector(
    private val interactionSource: InteractionSource,
    private val pressed: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val presses = mutableListOf<PressInteraction.Press>()
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> presses.add(interaction)
                is PressInteraction.Release -> presses.remove(interaction.press)
                is PressInteraction.Cancel -> presses.remove(interaction.press)
            }
            pressed.value = presses.isNotEmpty()
        }
    }
}
