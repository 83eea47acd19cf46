/*
 * A View that draws its base content and then walks a list of overlay entries while holding a
 * private lock; any entry reaching the loop ends drawing with an exception, so drawing finishes
 * only while the list is empty.
 */
package kz.garroro.mobile.face_check.process.presentation.views.preview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import java.util.ArrayList

class GraphicOverlay(context: Context?,
    attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Held by onDraw for the whole walk; code that changes overlayGraphics must take the same
     * lock.
     */
    private val lock = Any()
    private val overlayGraphics = ArrayList<Any?>()

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(this.lock) {
            for (graphic in this.overlayGraphics) {
                // No graphic type can be drawn on this overlay.
                throw if (graphic == null) NullPointerException() else ClassCastException()
            }
        }
    }
}
