// BlendMode's constructor from its packed value is internal to Compose graphics.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package text.styling

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.State as TimedToken
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.geometry.Size as ShaderSize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.asComposePaint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.Paint as AndroidPaintWrapper
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke as StrokeStyle
import androidx.compose.ui.text.style.TextDecoration
import kotlin.math.roundToInt
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.ui.dialog.ViewUtils

/**
 * Holds Compose text style values on a framework TextPaint. Each setter compares against the
 * cached field and touches the paint only on change, so repeating a style costs little.
 */
class StyledTextPaint(flags: Int) : TextPaint(flags) {
    @JvmField
    var androidPaint: AndroidPaintWrapper? = null
    @JvmField
    var textDecoration: TextDecoration? = null
    /**
     * Starts as the packed value 0, so a first setBlendMode(0) is skipped as unchanged.
     */
    @JvmField
    var blendMode: Int = 0
    @JvmField
    var shadow: Shadow? = null
    @JvmField
    var brush: Brush? = null
    @JvmField
    var shaderLazy: TimedToken<Shader>? = null
    var shaderSize: ShaderSize? = null
    @JvmField
    var drawStyle: DrawStyle? = null

    /**
     * Built on first access and cached. Since it wraps this same paint, writes through it change
     * this TextPaint.
     */
    val androidPaint2: AndroidPaintWrapper
        get() = androidPaint ?: this.asComposePaint().also { androidPaint = it }

    fun setBlendMode(mode: Int) {
        if (mode != blendMode) {
            androidPaint2.blendMode = BlendMode(mode)
            blendMode = mode
        }
    }

    /**
     * A null brush clears all shader state. A SolidColor becomes a plain colour with alpha
     * applied. A ShaderBrush sets a shader. Other brush types are ignored.
     */
    fun setBrush(newBrush: Brush?, size: Long, alpha: Float) {
        if (newBrush == null) {
            shaderLazy = null
            brush = null
            shaderSize = null
            setShader(null)
            return
        } else if (newBrush is SolidColor) {
            setColor2(ViewUtils.withAlpha(newBrush.value, alpha))
            return
        } else if (newBrush is ShaderBrush) {
            // The same brush at the same size reuses the cached shader, while a new brush, a new
            // size or no stored size rebuilds it.
            if (brush != newBrush || shaderSize?.let { it == ShaderSize(size) } != true) {
                // a packed size with both halves set to NaN is not usable for a shader
                if (size != 9205357640488583168L) {
                    brush = newBrush
                    shaderSize = ShaderSize(size)
                    // derivedStateOf defers createShader until the value is first read and then
                    // caches it.
                    shaderLazy = derivedStateOf { newBrush.createShader(ShaderSize(size)) }
                }
            }
            val wrapper = androidPaint2
            val lazy = shaderLazy
            wrapper.shader = if (lazy != null) lazy.value as Shader else null
            // NaN leaves alpha alone. Otherwise, for example, 0.5 gives 127.5, rounded to 128, and
            // 1.3 is clamped to 255.
            if (!alpha.isNaN()) setAlpha((alpha.coerceIn(0f, 1f) * 255).roundToInt())
            return
        }
        return
    }

    /**
     * Besides setting the colour, this drops any shader brush so the solid colour shows.
     */
    fun setColor2(color: Long) {
        // 16L is the unset color value
        if (color != 16L) {
            setColor(Color(color.toULong()).toArgb())
            shaderLazy = null
            brush = null
            shaderSize = null
            setShader(null)
        }
    }

    /**
     * Null is ignored. Stroke copies its width, miter, join and cap but always clears the path
     * effect, and DrawStyle types other than Fill and Stroke are only recorded.
     */
    fun setDrawStyle(newStyle: DrawStyle?) {
        if (newStyle == null) return
        if (this.drawStyle != newStyle) {
            this.drawStyle = newStyle
            if (newStyle == Fill) {
                setStyle(Paint.Style.FILL)
            } else if (newStyle is StrokeStyle) {
                androidPaint2.style = PaintingStyle.Stroke
                androidPaint2.strokeWidth = newStyle.width
                androidPaint2.strokeMiterLimit = newStyle.miter
                androidPaint2.strokeJoin = newStyle.join
                androidPaint2.strokeCap = newStyle.cap
                androidPaint2.asFrameworkPaint().pathEffect = null
            }
        }
    }

    fun setShadow(newShadow: Shadow?) {
        if (newShadow == null) return
        if (this.shadow != newShadow) {
            this.shadow = newShadow
            if (newShadow == Shadow.None) {
                clearShadowLayer()
            } else {
                var radius = newShadow.blurRadius
                if (radius == 0.0f) {
                    // Android's setShadowLayer removes the shadow when the radius is 0, so the
                    // smallest positive float keeps an unblurred shadow visible.
                    radius = Float.MIN_VALUE
                }
                setShadowLayer(
                    radius,
                    newShadow.offset.x,
                    newShadow.offset.y,
                    newShadow.color.toArgb()
                )
            }
        }
    }

    fun setTextDecoration(decoration: TextDecoration?) {
        if (decoration == null) return
        if (this.textDecoration != decoration) {
            this.textDecoration = decoration
            // bit 1 is underline, bit 2 is line-through
            isUnderlineText = TextDecoration.Underline in decoration
            isStrikeThruText = TextDecoration.LineThrough in decoration
        }
    }
}
