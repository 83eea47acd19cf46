package app.flow.host

import app.flow.base.BaseFlow

/**
 * A fragment that belongs to a newer flow: the flow it shows a step of, and a first say on back
 * presses (true when it handled the press itself). A container asks its current child.
 */
interface FlowHost {
    val flow: BaseFlow?
        get() = null

    fun onBackPressedOverride(): Boolean = false
}
