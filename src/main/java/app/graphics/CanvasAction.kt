/*
 * Implements a one-argument function whose behavior depends on kind: kind 0 marks the owning cell
 * dirty and runs its invalidate callback, and any other kind draws the owner's root into the given
 * drawing scope, scaled by the owner's root scale.
 */
package app.graphics

import animation.HashUtils
import app.drawing.DrawingScope
import app.multirole.LogWrapper
import kotlin.jvm.internal.Lambda

class CanvasAction(private val owner: BaseCell, private val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val key = p1 as Category
                owner.isDirty = true
                (owner.invalidateCallback as Function0<*>).invoke()
            }
            else -> {
                val context = p1 as DrawingScope
                val root = owner.root
                val x = owner.rootScaleX
                val y = owner.rootScaleY
                val drawContext = context.drawContext()
                val duration = drawContext.getDuration()
                drawContext.getListener().save()
                // The finally block runs the restore step even if root.draw throws, so it always
                // pairs with the save above.
                try {
                    (drawContext.finalStats as LogWrapper).scale(x, y, 0L)
                    root.draw(context)
                } finally {
                    HashUtils.restore(drawContext, duration)
                }
            }
        }
    }
}
