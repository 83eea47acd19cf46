/*
 * Handles a W0.s_2 event and does nothing when event.a() equals state.b(). Otherwise it stores
 * event.a() in state.f, then calls W_2.m when state.b() is true and the field is enabled and not
 * read-only, or W_2.i in every other case. A true event.a() launches a z_2 coroutine in
 * coroutineScope if state.d() is non-null, and a false one passes null to textInputSession.e.
 */
package textfield2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.Unit
import textfield2.W_2
import textfield2.a0
import textfield2.z_2

internal class TextFieldStateObserver(
    private val state: a0,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val textFieldValue: E1.C_2,
    private val offsetMapping: E1.B_2,
    private val textLayoutResult: E1.n_2,
    private val offsetTranslator: E1.t_2,
    private val textInputSession: z0.I_2,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val clipboard: s0.c_2,
) : Function1<Any, Unit> {
    override fun invoke(p0: Any) {
        val event = p0 as W0.s_2
        if(state.b() != event.a()){
            state.f.setValue(event.a())
            if(state.b() && enabled && !readOnly) {
                W_2.m(
                    textFieldValue,
                    state,
                    offsetMapping,
                    textLayoutResult,
                    offsetTranslator
                )
            } else {
                W_2.i(state)
            }
            if(event.a()){
                state.d()?.let {
                    coroutineScope.launch(block = z_2(clipboard, offsetMapping, state, it, offsetTranslator, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            if(!event.a()){
                textInputSession.e(null)
            }
        }
    }
}
