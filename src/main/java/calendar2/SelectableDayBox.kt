/*
 * Turns a day's state, placement, colors and click action into the modifier for its cell. The
 * chain adds a placement highlight unless the day is Disabled, then draws a CircleDrawer built
 * from the state and the circle color. It ends with a step that takes the interaction source and a
 * DispatchLambda pairing the day state with the action.
 */
package calendar2

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.calendar3.DayPlacement
import app.calendar3.DayState
import app.dispatch6.DispatchLambda
import drawing.CircleDrawer
import modifiers.HighlightModifiers

class SelectableDayBox(
    val interactionSource: n0.k_2,
) : Function6<Modifier, DayState, DayPlacement, Color, Color, Function0<Unit>, Modifier> {
    override fun invoke(
        modifier: Modifier,
        dayType: DayState,
        selectedType: DayPlacement,
        highlightColor: Color,
        circleColor: Color,
        action: Function0<Unit>,
    ): Modifier {
        var boxModifier = androidx.compose.foundation.layout.b_2.j(modifier, 0.0f, 2, 1)
        // Disabled days get no highlight
        if (dayType != DayState.Disabled) {
            boxModifier = HighlightModifiers.highlightArea(boxModifier, selectedType, highlightColor)
        }
        val shapedModifier = androidx.compose.foundation.layout.c_2.q(
            androidx.compose.foundation.layout.c_2.k(
                androidx.compose.ui.draw.a_2.a(boxModifier, CircleDrawer(dayType, circleColor)),
                40,
            ),
            2,
        )

        // The action is not passed on directly; DispatchLambda receives it together with dayType.
        return androidx.compose.foundation.a_2.d(
            shapedModifier,
            interactionSource,
            null,
            false,
            null,
            DispatchLambda(18, dayType, action),
            28,
        )
    }
}
