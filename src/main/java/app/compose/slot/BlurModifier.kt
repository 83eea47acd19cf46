package app.compose.slot

import F0.k_2
import F0.l_2
import F0.p_2
import K1.e_2
import N0.b_2
import R0.o_2
import kotlin.Function3 as n_2
import Y0.L_2
import Y0.h
import android.graphics.BlurMaskFilter
import androidx.compose.ui.draw.a_2
import app.shadow2.ShadowDrawLambda
import app.shadow3.ShadowParams
import app.ui.dialog.ViewUtils

class BlurModifier(val obj: Any, val obj2: Float, val id: Int) : n_2<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Id 0 wraps composable content; any other id builds the blur draw modifier.
        when(id){
            0->{
                val composer = p2 as l_2
                val changed = (p3 as Number).toInt()
                // Skip the content when nothing changed and the composer allows skipping
                if ((changed and 0x11) == 16 && (composer as p_2).y()) {
                    composer.M()
                } else {
                    (obj as b_2).invoke(obj2, composer, 0)
                }
                return Unit
            }
            else->{
                val modifier = p1 as o_2
                val composer = p2 as p_2
                composer.S(-369110623)
                composer.S(1133599330)
                // The paint is created once and kept across recompositions; k_2.a marks an empty
                // slot.
                var rememberedPaint: Any? = composer.H()
                if (rememberedPaint === k_2.a) {
                    rememberedPaint = L_2.h()
                    composer.b0(rememberedPaint)
                }
                val defaultFilter = rememberedPaint as h
                composer.p(false)
                val shadowParams = obj as ShadowParams
                val blurRadius = shadowParams.blurRadius

                val blurRadius2 = ViewUtils.toPx(blurRadius)
                composer.S(1133602257)
                // The filter is remembered without keys, so it is built from the first blur radius
                // and is not rebuilt when the radius changes.
                var rememberedFilter: Any? = composer.H()
                if (rememberedFilter === k_2.a) {
                    // A zero blur radius gives no filter, since a mask filter needs a positive
                    // radius.
                    rememberedFilter = if (!e_2.a(blurRadius, 0f)) {
                        BlurMaskFilter(blurRadius2, BlurMaskFilter.Blur.NORMAL)
                    } else {
                        null
                    }
                    composer.b0(rememberedFilter)
                }
                val localFilter = rememberedFilter as BlurMaskFilter?
                composer.p(false)
                composer.S(1133607639)
                // Non-short-circuit or makes every argument get its comparison recorded, keeping
                // the composer's slot reads in step.
                val changed = composer.h(defaultFilter) or composer.h(localFilter) or
                    composer.f(shadowParams) or composer.c(obj2)
                var drawLambda: Any? = composer.H()
                if (changed || drawLambda === k_2.a) {
                    drawLambda = ShadowDrawLambda(defaultFilter, localFilter, shadowParams, obj2)
                    composer.b0(drawLambda)
                }
                composer.p(false)
                // Every S group start above is closed by a p(false), so starts and ends must stay
                // paired.
                val result = a_2.a(modifier, drawLambda as Function1<*, *>)
                composer.p(false)
                return result
            }
        }
    }
}
