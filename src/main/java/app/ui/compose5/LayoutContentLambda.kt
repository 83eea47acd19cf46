/*
 * Builds one of two Compose pieces, chosen by kind, behind a single three-argument invoke. Kind 0
 * is a modifier factory: it remembers a size state and animates a float on an infinite transition
 * from minus that size's width to plus the width. It then backgrounds the incoming modifier with a
 * linear gradient whose two points slide with that float, and passes the result to a_2.d with a
 * remembered StateCallback over the same size state. Any other kind emits a 90 dp rounded, colored
 * box holding an icon, or skips when Compose allows it. In each branch, replace groups must open
 * and close in matching pairs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.compose5

import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as l_2
import androidx.compose.runtime.Composer as p_2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize as j_2
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Modifier as o_2
import kotlin.jvm.functions.Function3 as n_2
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.Modifier
import callbacks.StateCallback
import androidx.compose.ui.geometry.Offset
import i0.A_2
import i0.d_2
import androidx.compose.animation.core.TweenSpec as n0_2
import kotlin.Unit
import theme.ColorResources
import layout.ComposeCalls
import androidx.compose.ui.Alignment
import layout.SpacerComposable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

class LayoutContentLambda(val kind: Int) :
    n_2<Any?, Any?, Any?, Any?> {
    override fun invoke(obj0: Any?, obj1: Any?, obj2: Any?): Any? = when (kind) {
        0 -> {
            val composedModifier = obj0 as o_2
            val composer = obj1 as p_2
            val flags = (obj2 as Number).toInt()
            // This outer group stays open until just before the modifier is returned, so every
            // group and remembered slot below is nested inside it.
            composer.startReplaceGroup(413191207)
            val transition = ComposeCalls.rememberInfiniteTransition(composer, 0)
            composer.startReplaceGroup(-762487086)
            // The first and last stops use the same color resource, so across one width the
            // gradient runs from that color to the middle color and back.
            val gradientColors = listOf(
                *arrayOf(
                    (
                        ColorResources.color(
                            composer,
                            2131099752
                        )
                    ),
                    (
                        ColorResources.color(
                            composer,
                            2131099755
                        )
                    ),
                    (
                        ColorResources.color(
                            composer,
                            2131099752
                        )
                    )
                )
            )
            composer.endReplaceGroup()
            val empty = Composer.Empty
            composer.startReplaceGroup(-762481106)
            // On first composition the slot holds Composer.Empty, so a zero IntSize state is
            // created and stored. Later compositions get the same state object back, along with
            // whatever size has since been written to it.
            val value = composer.rememberedValue()
            val remembered = if (value === empty) {
                val initial = mutableStateOf(
                    j_2(0L),
                    structuralEqualityPolicy()
                )
                composer.updateRememberedValue(
                    initial
                )
                initial
            } else {
                value
            }
            val offsetState = remembered as MutableState<*>
            composer.endReplaceGroup()
            // The gradient start sweeps from minus the measured width to the width
            val targetValue = -(((offsetState.value as j_2).packedValue shr 32).toInt().toFloat())
            val targetValue2 =
                ((offsetState.value as j_2).packedValue shr 32).toInt().toFloat()
            val easing = A_2.b
            // TweenSpec gets a duration of 1400 ms and a delay of 800 ms. That spec and the value
            // 4 go to d_2.n, whose result drives animateFloat.
            val repeatable = d_2.n(
                n0_2(
                    1400,
                    800, easing
                ), 4
            )
            // Both bounds are 0 while the stored size is still IntSize(0L).
            val animatedStart = ComposeCalls.animateFloat(
                transition,
                targetValue,
                targetValue2,
                repeatable,
                composer,
                4104
            )
            // IntSize packs the width in the upper 32 bits and the height in the lower 32. The two
            // points therefore share the height as y and lie exactly one width apart in x. For
            // example, width 300, height 40 and an animated value of -120 give (-120, 40) to (180,
            // 40).
            val center1 = Offset(
                (animatedStart.value as Number).toFloat(), (
                        (offsetState.value as j_2).packedValue and 4294967295L).toInt().toFloat()
            )
            val center2 =
                Offset(
                    (animatedStart.value as Number).toFloat() + (
                            (offsetState.value as j_2).packedValue shr 32).toInt(), (
                            (offsetState.value as j_2).packedValue and 4294967295L).toInt().toFloat()
                )
            val shape = null
            val defaultsMask = 6
            val modifier =
                composedModifier.background(
                    Brush.linearGradient(
                        gradientColors,
                        center1,
                        center2
                    )
                )
            composer.startReplaceGroup(-762462003)
            val value2 = composer.rememberedValue()
            // The StateCallback over offsetState is created once and then reused, so a_2.d
            // receives the same function instance on every recomposition.
            val function3 = (if (value2 === empty) {
                StateCallback(offsetState, 6).also {
                    composer.updateRememberedValue(
                        it
                    )
                }
            } else {
                value2
            }) as Function1<*, *>
            composer.endReplaceGroup()
            val layout = androidx.compose.ui.layout.a_2.d(
                modifier,
                function3
            )
            composer.endReplaceGroup()
            layout
        }

        else -> {
            val it = obj0 as e5.d_2
            val composer = obj1 as l_2
            val flags = (obj2 as Number).toInt()
            // Skips only when the masked flags equal 16 and the composer is skipping. Flags of 16
            // give 16 & 0x11 = 16, while flags of 17 give 17 and make the content run.
            if ((flags and 0x11) == 16 && (composer as p_2).skipping) {
                (composer as p_2).skipToGroupEnd()
            } else {
                val baseModifier = Modifier
                val width = 90
                // Size is applied before the clip, so the rounded corners, whose radius comes from
                // a dimension resource, cut a 90 dp square. The rectangle background drawn after
                // the clip therefore shows the rounded outline.
                val clipped = (
                    baseModifier.size(width.dp)).clip(
                    RoundedCornerShape(SpacerComposable.dimension(composer, 2131165189).dp)
                )
                val backgroundColor = ColorResources.color(
                    composer,
                    2131099705
                )
                val shape = RectangleShape
                val background = clipped.background(backgroundColor, shape)
                val center = Alignment.Center
                // Alignment inside the enclosing box comes from ComposeCalls.boxScope, and the
                // same center alignment goes to the measure policy for this box's own child.
                val aligned = with(ComposeCalls.boxScope) { background.align(center) }
                val measurePolicy = ComposeCalls.boxMeasurePolicy(
                    center, false
                )
                // The only child is an icon, painted from a drawable resource and given a color
                // resource.
                ComposeCalls.layout(aligned, measurePolicy, { _: p_2, _: Int ->
                ComposeCalls.icon(
                    ComposeCalls.painterResource(2131231358, composer, 0),
                    null, null,
                    ColorResources.color(composer, 2131099728), composer, 48, 4
                )
                }, composer, 0)
            }
            Unit
        }
    }
}
