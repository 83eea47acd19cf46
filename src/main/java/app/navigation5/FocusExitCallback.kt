package app.navigation5

import app.focus.FocusControllerImpl

/**
 * The Compose UI focus owner callback that R8 merged into CallbackDispatcher (kind 7: the focus
 * owner clears focus in the exit direction), split out as it stood there. No project file builds
 * CallbackDispatcher with kind 7 and the focus owner it casts to stands nowhere in the project, so
 * it stays listed.
 */
class FocusExitCallback(val target: Any?, val selector: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (selector) {
            7 -> {
                val focus = target as FocusControllerImpl
                focus.moveFocus(8, false, true)
                return Unit
            }
        }
        return Unit
    }
}
