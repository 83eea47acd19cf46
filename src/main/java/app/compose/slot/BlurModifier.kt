/*
 * Implements a three-argument function whose job is chosen by id. With id 0 it runs the wrapped
 * ComposableLambda with obj2, unless the composer may skip the group. Any other id returns the
 * incoming Modifier extended with drawBehind, which draws the shadow described by the ShadowParams
 * in obj. On that path, a Paint and a BlurMaskFilter are remembered in composition slots. A
 * ShadowDrawLambda built from them, the params and obj2 is also remembered and handed to
 * drawBehind, so the group starts and ends must stay balanced and in this order.
 */
package app.compose.slot

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import kotlin.Function3 as n_2
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.Paint
import android.graphics.BlurMaskFilter
import androidx.compose.ui.draw.drawBehind
import app.shadow2.ShadowDrawLambda
import app.shadow3.ShadowParams
import app.ui.dialog.ViewUtils

class BlurModifier(val obj: Any, val obj2: Float, val id: Int) : n_2<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when(id){
            0->{
                val composer = p2 as Composer
                // Of the two bits masked by 0x11, only the higher one may be set for the composer
                // to skip this content.
                val changed = (p3 as Number).toInt()
                // Skip the content when nothing changed and the composer allows skipping
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (obj as ComposableLambda).invoke(obj2, composer, 0)
                }
                return Unit
            }
            else->{
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                // The outer group opened here closes only after drawBehind, and the inner one
                // wraps the remembered Paint.
                composer.startReplaceGroup(-369110623)
                composer.startReplaceGroup(1133599330)
                // The paint is created once and kept across recompositions; Composer.Empty marks an empty
                // slot.
                var rememberedPaint: Any? = composer.rememberedValue()
                if (rememberedPaint === Composer.Empty) {
                    rememberedPaint = Paint()
                    composer.updateRememberedValue(rememberedPaint)
                }
                val defaultFilter = rememberedPaint as AndroidPaint
                composer.endReplaceGroup()
                val shadowParams = obj as ShadowParams
                val blurRadius = shadowParams.blurRadius

                // The radius from ShadowParams is converted to pixels through ViewUtils.toPx
                // before the filter is built.
                val blurRadius2 = ViewUtils.toPx(blurRadius)
                composer.startReplaceGroup(1133602257)
                var rememberedFilter: Any? = composer.rememberedValue()
                // Computed only while the slot is empty, so the remembered filter keeps the radius
                // seen on first composition; a radius of exactly 0 stores null.
                if (rememberedFilter === Composer.Empty) {
                    rememberedFilter = if (blurRadius != 0f) {
                        BlurMaskFilter(blurRadius2, BlurMaskFilter.Blur.NORMAL)
                    } else {
                        null
                    }
                    composer.updateRememberedValue(rememberedFilter)
                }
                val localFilter = rememberedFilter as BlurMaskFilter?
                composer.endReplaceGroup()
                composer.startReplaceGroup(1133607639)
                // Non-short-circuit or makes all four change checks run, so each input is recorded
                // in its slot on every pass; any change rebuilds the draw lambda.
                val changed = composer.changedInstance(defaultFilter) or composer.changedInstance(localFilter) or
                    composer.changed(shadowParams) or composer.changed(obj2)
                var drawLambda: Any? = composer.rememberedValue()
                if (changed || drawLambda === Composer.Empty) {
                    drawLambda = ShadowDrawLambda(defaultFilter, localFilter, shadowParams, obj2)
                    composer.updateRememberedValue(drawLambda)
                }
                composer.endReplaceGroup()
                // Every group start above is closed by an endReplaceGroup, so starts and ends must stay
                // paired.
                val result = modifier.drawBehind(drawLambda as ShadowDrawLambda)
                composer.endReplaceGroup()
                return result
            }
        }
    }
}
