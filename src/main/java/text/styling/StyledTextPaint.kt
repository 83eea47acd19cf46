package text.styling

import runtime.ComposerUtils
import app.facecheck.event.TimedToken
import geometry.ColorValue
import geometry.ShaderSize
import graphics.AlphaColor
import graphics.AndroidPaintWrapper
import graphics.Brush
import graphics.ShaderBrush
import graphics.Shadow
import graphics.SolidColor
import drawing.DrawStyle
import drawing.FillStyle
import drawing.StrokeStyle
import decoration.TextDecoration
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.ui.dialog.ViewUtils

/**
 * Caches the last decoration, blend mode, shadow, brush, shader and draw style it applied, so each
 * setter skips work when handed an equal value.
 */
class StyledTextPaint(flags: Int) : TextPaint(flags) {
    @JvmField
    var androidPaint: AndroidPaintWrapper? = null
    @JvmField
    var textDecoration: TextDecoration? = null
    @JvmField
    var blendMode: Int = 0
    @JvmField
    var shadow: Shadow? = null
    @JvmField
    var brush: Brush? = null
    @JvmField
    var shaderLazy: TimedToken<Shader>? = null
    @JvmField
    var shaderSize: ShaderSize? = null
    @JvmField
    var drawStyle: DrawStyle? = null

    /**
     * Created on first access and stored in androidPaint, so every later read returns that same
     * wrapper.
     */
    val androidPaint2: AndroidPaintWrapper
        get() = androidPaint ?: AndroidPaintWrapper(this).also { androidPaint = it }

    fun setBlendMode(mode: Int) {
        // Only a different mode reaches the wrapper, and the cache is updated after it is applied.
        if (!AlphaColor.equalsBlend(mode, blendMode)) {
            androidPaint2.setBlendMode(mode)
            blendMode = mode
        }
    }

    fun setBrush(newBrush: Brush?, size: Long, alpha: Float) {
        // A null brush drops the cached brush, size and shader. Brush types other than SolidColor
        // and ShaderBrush leave the paint unchanged.
        if (newBrush == null) {
            shaderLazy = null
            brush = null
            shaderSize = null
            setShader(null)
            return
        } else if (newBrush is SolidColor) {
            // Goes through setColor2, which also clears any shader left by an earlier ShaderBrush.
            setColor2(ViewUtils.withAlpha(newBrush.value, alpha))
            return
        } else if (newBrush is ShaderBrush) {
            // The shader is rebuilt only when the brush changed, or no size is cached, or the size
            // differs. If the size is unusable, the previous shader stays.
            if (brush != newBrush || shaderSize?.let { ShaderSize.equalsSize(it.size, size) } != true) {
                // a packed size with both halves set to NaN is not usable for a shader
                if (size != 9205357640488583168L) {
                    brush = newBrush
                    shaderSize = ShaderSize(size)
                    shaderLazy = ComposerUtils.createLazy(ActionType(newBrush, 0, size))
                }
            }
            val wrapper = androidPaint2
            val lazy = shaderLazy
            // If no shader has been built yet, this clears it.
            wrapper.setShader(if (lazy != null) lazy.value as Shader else null)
            AccountType.applyAlpha(this, alpha)
            return
        }
        return
    }

    fun setColor2(color: Long) {
        // 16L is the unset color value
        if (color != 16L) {
            setColor(AlphaColor.toArgb(color))
            shaderLazy = null
            brush = null
            shaderSize = null
            setShader(null)
        }
    }

    fun setDrawStyle(newStyle: DrawStyle?) {
        // Null means keep the current style, not reset it. The shadow and decoration setters
        // follow the same rule.
        if (newStyle == null) return
        if (this.drawStyle != newStyle) {
            this.drawStyle = newStyle
            if (newStyle == FillStyle.Fill) {
                setStyle(Paint.Style.FILL)
            } else if (newStyle is StrokeStyle) {
                androidPaint2.setStyle(1)
                androidPaint2.setStrokeWidth(newStyle.width)
                androidPaint2.paint.strokeMiter = newStyle.miter
                androidPaint2.setStrokeJoin(newStyle.join)
                androidPaint2.setStrokeCap(newStyle.cap)
                // Clears any path effect left on the shared paint by earlier use.
                androidPaint2.paint.pathEffect = null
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
                // Android removes the shadow layer when the radius is 0. The smallest positive
                // float keeps a sharp shadow drawn.
                if (radius == 0.0f) {
                    radius = Float.MIN_VALUE
                }
                setShadowLayer(
                    radius,
                    ColorValue.offsetX(newShadow.offset),
                    ColorValue.offsetY(newShadow.offset),
                    AlphaColor.toArgb(newShadow.color)
                )
            }
        }
    }

    fun setTextDecoration(decoration: TextDecoration?) {
        if (decoration == null) return
        if (this.textDecoration != decoration) {
            this.textDecoration = decoration
            // bit 1 is underline, bit 2 is line-through
            isUnderlineText = (decoration.mask or 1) == decoration.mask
            isStrikeThruText = (decoration.mask or 2) == decoration.mask
        }
    }
}
