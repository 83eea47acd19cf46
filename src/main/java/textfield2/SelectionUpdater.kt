/*
 * Reacts to a new o1.r_2 by storing it in state.h and in the b field of state.d(). Then, only when
 * enabled, it refreshes state's m, n and o values according to the P_2 mode, calls W_2.s, and
 * finally forwards layout geometry to the input session. Each step reads state.a() at call time.
 * The geometry step runs only if state.e is set, state.b() is true and both coordinate objects are
 * present.
 */
package textfield2

import androidx.compose.ui.platform.e1_2
import androidx.compose.ui.platform.f1_2
import kotlin.Unit
import textfield2.P_2
import textfield2.W_2
import textfield2.a0

internal class SelectionUpdater(
    private val state: a0,
    private val enabled: Boolean,
    private val clipboardManager: e1_2,
    private val textInputSession: z0.I_2,
    private val offsetMapping: E1.B_2,
    private val offsetTranslator: E1.t_2,
) : Function1<Any, Unit> {
    override fun invoke(p0: Any) {
        val selectionChanges = p0 as o1.r_2
        state.h = selectionChanges
        state.d()?.apply {
            b = selectionChanges
        }

        if(enabled) {
            if(state.a() == P_2.Selection) {
                // The clipboard check runs only when state.l holds true; clipboardManager must be
                // an f1_2, or the cast throws.
                if(state.l.value as Boolean && (clipboardManager as f1_2).a()) {
                    textInputSession.o()
                } else {
                    textInputSession.k()
                }
                state.m.setValue(pL.y_2.j(textInputSession, true))
                state.n.setValue(pL.y_2.j(textInputSession, false))
                // In Selection mode o comes from offsetMapping.b, and in Cursor mode from
                // pL.y_2.j; other modes leave m, n and o untouched.
                state.o.setValue(y1.N_2.b(offsetMapping.b))
            } else if(state.a() == P_2.Cursor) {
                state.o.setValue(
                    pL.y_2.j(textInputSession, true)
                )
            }
            W_2.s(
                state,
                offsetMapping,
                offsetTranslator
            )
            state.d()?.let { layoutResult ->
                val inputSession = state.e
                if(inputSession != null && state.b()) {
                    val layoutCoordinates = layoutResult.b
                    if(layoutCoordinates != null && layoutCoordinates.i()) {
                        val decorationCoordinates = layoutResult.c
                        if(decorationCoordinates != null) {
                            val transform = i4.b_2(layoutCoordinates, 21)
                            val innerBounds = pL.m_2.p(layoutCoordinates)
                            val decorationBounds = layoutCoordinates.d(decorationCoordinates, false)
                            // Geometry is sent only when inputSession.a.b currently holds this
                            // same session.
                            if(inputSession.a.b.get() == inputSession) {
                                inputSession.b.e(
                                    offsetMapping,
                                    offsetTranslator,
                                    layoutResult.a,
                                    transform,
                                    innerBounds,
                                    decorationBounds
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
