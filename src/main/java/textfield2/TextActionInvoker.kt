package textfield2

import kotlin.Unit

internal class TextActionInvoker(
    private val textInputSession: z0.I_2,
    private val actionId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 to 3 make one call and return true; ids 4 to 6 also call k() and return Unit; any
        // other id calls m() and returns Unit.
        when(actionId){
            0 -> {
                textInputSession.l()
                return true
            }
            1 -> {
                textInputSession.f(true)
                return true
            }
            2 -> {
                textInputSession.b(true)
                return true
            }
            3 -> {
                textInputSession.d()
                return true
            }
            4 -> {
                textInputSession.b(true)
                textInputSession.k()
                return Unit
            }
            5 -> {
                textInputSession.d()
                textInputSession.k()
                return Unit
            }
            6 -> {
                textInputSession.l()
                textInputSession.k()
                return Unit
            }
        }
        textInputSession.m()
        return Unit
    }
}
