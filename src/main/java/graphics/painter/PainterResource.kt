/*
 * Base for painters that draw into a DrawScope at a requested size with alpha, color filter and
 * layout direction. draw remembers the last value of each of these and acts only on changes. Each
 * change goes first to a subclass hook. When the hook declines, the value is set on a paint
 * created on demand, and usesLayer is updated. The canvas transform is then inset so the drawing
 * area matches the requested size. onDraw runs, wrapped in a saved layer when usesLayer is set,
 * and a finally block undoes the inset.
 */
package graphics.painter

import com.bumptech.glide.d_2
import geometry.ShaderSize
import graphics.AlphaColor
import graphics.AndroidPaintWrapper
import graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import unit.LayoutDirection
import app.sheets2.PackedFloats

abstract class PainterResource {

    /**
     * Starting at 1.0 means a first draw with full alpha triggers no hook or paint work.
     */
    var lastAlpha: Float = 1.0f

    var lastColorFilter: ColorFilter? = null

    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    var paint: AndroidPaintWrapper? = null

    var usesLayer = false

    abstract fun getIntrinsicSize(): Long

    open fun onApplyAlpha(alpha: Float): Boolean {
        return false
    }

    open fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean {
        return false
    }

    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {}

    abstract fun onDraw(drawScope: DrawScope)

    fun draw(drawScope: DrawScope, size: Long, alpha: Float, colorFilter: ColorFilter?) {
        if (this.lastAlpha != alpha) {
            // The subclass hook gets the first chance; the paint and layer are only used when it
            // returns false.
            if (!onApplyAlpha(alpha)) {
                if (alpha == 1.0f) {
                    paint?.setAlpha(alpha)
                    usesLayer = false
                } else {
                    // For example, drawing at alpha 0.5 on a painter whose hook declines creates
                    // the paint once and reuses it on later draws.
                    val p = paint ?: AlphaColor.createPaint().also { paint = it }
                    p.setAlpha(alpha)
                    usesLayer = true
                }
            }
            // The value is recorded even when the hook handled it, so the same alpha is not
            // offered again.
            this.lastAlpha = alpha
        }

        if (this.lastColorFilter != colorFilter) {
            if (!onApplyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.setColorFilter(null)
                    usesLayer = false
                } else {
                    val p = paint ?: AlphaColor.createPaint().also { paint = it }
                    p.setColorFilter(colorFilter)
                    usesLayer = true
                }
            }
            this.lastColorFilter = colorFilter
        }

        val localLayoutDirection = drawScope.layoutDirection
        // Since layoutDirection starts as Ltr, the hook first fires when a draw happens in an Rtl
        // scope.
        if (layoutDirection != localLayoutDirection) {
            onLayoutDirectionChanged(localLayoutDirection)
            layoutDirection = localLayoutDirection
        }

        val canvas = drawScope.drawContext
        // With a 200 by 100 canvas and a size of 150 by 80, the right edge is inset by 50 and the
        // bottom edge by 20.
        val deltaWidth = ShaderSize.width(canvas.size()) - ShaderSize.width(size)
        val deltaHeight = ShaderSize.height(canvas.size()) - ShaderSize.height(size)
        canvas.params.transform.inset(
            0.0f,
            0.0f,
            deltaWidth,
            deltaHeight
        )
        // The finally block reverses the inset even if onDraw throws; otherwise later drawing in
        // the same scope would stay shrunk.
        try {
            // Zero alpha or an empty size skips drawing entirely, but the inset is still undone.
            if (alpha > 0.0f && ShaderSize.width(size) > 0.0f && ShaderSize.height(size) > 0.0f) {
                if (usesLayer) {
                    // The layer bounds are built from 0L and the requested width and height,
                    // packed together.
                    val bounds = d_2.i(0L, PackedFloats.packFloats(ShaderSize.width(size), ShaderSize.height(size)))
                    val layer = canvas.params.getCanvas()
                    val p = paint ?: AlphaColor.createPaint().also { paint = it }
                    try {
                        // The layer is drawn with the paint that carries the alpha and filter the
                        // subclass declined.
                        layer.saveLayer(bounds, p)
                        onDraw(drawScope)
                    } finally {
                        // This restore pairs with saveLayer, so a throwing onDraw still leaves the
                        // canvas save stack balanced.
                        layer.restore()
                    }
                } else {
                    onDraw(drawScope)
                }
            }
        } finally {
            canvas.params.transform.inset(
                -0.0f,
                -0.0f,
                -deltaWidth,
                -deltaHeight
            )
        }
    }
}
