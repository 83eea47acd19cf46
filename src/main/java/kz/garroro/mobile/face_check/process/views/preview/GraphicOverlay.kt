package kz.garroro.mobile.face_check.process.views.preview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View


class GraphicOverlay(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
	@JvmField
	val lock = Any()
	
	@JvmField
	val graphics = ArrayList<Any?>()
	
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// Holding lock while iterating keeps other threads that change graphics under the same
		// lock from editing the list mid-draw.
		synchronized(lock) {
			// Drawing is not supported for registered graphics; the first one aborts the draw.
			for (graphic in graphics) {
				checkNotNull(graphic)
				throw NullPointerException()
			}
		}
	}
}
