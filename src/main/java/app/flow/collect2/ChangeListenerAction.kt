/*
 * Invokes a callback on its parent and ignores the position. Action 0 runs the optional F0. Any
 * other action runs r0, but only while q0 is true.
 */
package app.flow.collect2

import app.flow.collect2.B_2

class ChangeListenerAction(
    @JvmField val parent: B_2,
    @JvmField val action: Int
) : Function1<X0.c_2, Unit> {

    override fun invoke(position: X0.c_2) {
        when (action) {
            0 -> {
                parent.F0?.invoke()
            }
            else -> {
                if (parent.q0) {
                    parent.r0.invoke()
                }
            }
        }
    }
}
