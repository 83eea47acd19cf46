/*
 * Handles a point event. When state.b() holds, it calls b() on state.c unless readOnly; otherwise
 * it calls focusRequester.b(). Then, only for singleLine with state.b() true, Selection mode
 * passes the point to textInputSession.e. Other modes turn the point into an offset, translate it
 * and send state.t a value with the collapsed range (offset, offset).
 */
package textfield2

import androidx.compose.ui.platform.l0_2
import kotlin.Unit
import textfield2.P_2
import textfield2.a0

internal class CursorPositionHandler(
    private val state: a0,
    private val focusRequester: W0.p_2,
    private val readOnly: Boolean,
    private val singleLine: Boolean,
    private val textInputSession: z0.I_2,
    private val offsetTranslator: E1.t_2,
) : Function1<Any, Unit> {
    override fun invoke(p0: Any) {
        val point = (p0 as X0.c_2).a
        if(state.b()) {
            if(!readOnly) {
                state.c?.let {
                    (it as l0_2).b()
                }
            }
        } else {
            focusRequester.b()
        }
        if(state.b() && singleLine) {
            if(state.a() == P_2.Selection) {
                textInputSession.e(X0.c_2(point))
            } else {
                state.d()?.let {
                    val rawOffset = it.b(point, true)
                    val transformedOffset = offsetTranslator.k(rawOffset)
                    state.t.invoke(
                        E1.B_2.b(
                            state.d.d as E1.B_2,
                            null,
                            y1.n_2.b(transformedOffset, transformedOffset),
                            5
                        )
                    )
                    // Cursor mode is set only when state.a.a.c is non-empty.
                    if(state.a.a.c.isNotEmpty()) {
                        state.k.setValue(P_2.Cursor)
                    }
                }
            }
        }
    }
}
