package app.ui.compose5

import F0.V_2
import F0.c0_2
import F0.k_2
import F0.l_2
import F0.p_2
import Ja.y_2
import K1.j_2
import O8.b_2
import R0.o_2
import Xa.n_2
import Y0.D_2
import Y0.L_2
import Y0.u_2
import callbacks.StateCallback
import app.lambda2.i_2
import i0.A_2
import i0.d_2
import i0.n0_2
import kotlin.Unit
import app.sheet.h
import app.sheet.m_2
import app.sheet.r_2
import u0.e_2

class LayoutContentLambda(val kind: Int) :
    n_2 {
    override fun invoke(obj0: Any?, obj1: Any?, obj2: Any?): Any? = when (kind) {
        0 -> {
            val composedModifier = obj0 as o_2
            val composer = obj1 as p_2
            val flags = (obj2 as Number).toInt()
            composer.S(413191207)
            val transition = d_2.o(composer)
            // The first and third colours are the same resource, so the gradient fades in the
            // middle and returns to the base colour at both ends.
            composer.S(-762487086)
            val gradientColors = y_2.i(
                arrayOf(
                    u_2(
                        h.d(
                            composer,
                            2131099752
                        )
                    ),
                    u_2(
                        h.d(
                            composer,
                            2131099755
                        )
                    ),
                    u_2(
                        h.d(
                            composer,
                            2131099752
                        )
                    )
                )
            )
            composer.p(false)
            val empty = k_2.a
            composer.S(-762481106)
            val value = composer.H()
            // The state is created once and stored in the composition slot; later recompositions
            // read it back, so the measured size survives recomposition.
            val remembered = if (value === empty) {
                // The size starts at zero, so the gradient has no sweep until the layout callback
                // writes a measured size.
                val initial = F0.d_2.N(
                    j_2(0L),
                    V_2.v
                )
                composer.b0(
                    initial
                )
                initial
            } else {
                value
            }
            val offsetState = remembered as c0_2
            composer.p(false)
            // The gradient start sweeps from minus the measured width to the width
            val targetValue = -(((offsetState.value as j_2).a shr 32).toInt().toFloat())
            val targetValue2 =
                ((offsetState.value as j_2).a shr 32).toInt().toFloat()
            val easing = A_2.b
            // Each cycle lasts 1400 ms after an 800 ms delay; the second argument to this call is
            // 4.
            val repeatable = d_2.n(
                n0_2(
                    1400,
                    800, easing
                ), 4
            )
            val animatedStart = d_2.f(
                transition,
                targetValue,
                targetValue2,
                repeatable,
                composer,
                4104
            )
            // The start point is the animated x at full height; the end point is one width further
            // right, so the gradient band is always exactly as wide as the element.
            val center1 = i_2.m(
                (animatedStart.i.value as Number).toFloat(), (
                        (offsetState.value as j_2).a and 4294967295L).toInt().toFloat()
            )
            val center2 =
                i_2.m(
                    (animatedStart.i.value as Number).toFloat() + (
                            (offsetState.value as j_2).a shr 32).toInt(), (
                            (offsetState.value as j_2).a and 4294967295L).toInt().toFloat()
                )
            val shape = null
            val defaultsMask = 6
            val modifier =
                androidx.compose.foundation.a_2.a(
                    composedModifier, D_2(
                        gradientColors,
                        center1,
                        center2
                    ), shape, defaultsMask
                )
            composer.S(-762462003)
            val value2 = composer.H()
            // The callback is remembered like the size state, so recomposition reuses the same
            // instance instead of allocating a new one.
            val function3 = (if (value2 === empty) {
                StateCallback(offsetState, 6).also {
                    composer.b0(
                        it
                    )
                }
            } else {
                value2
            }) as Function1<*, *>
            composer.p(false)
            // The layout callback receives the offset state and is the place where the measured
            // size gets written back.
            val layout = androidx.compose.ui.layout.a_2.d(
                modifier,
                function3
            )
            composer.p(false)
            layout
        }

        else -> {
            val it = obj0 as e5.d_2
            val composer = obj1 as l_2
            val flags = (obj2 as Number).toInt()
            // With these flag bits set and the composer able to skip, the content is skipped and
            // the previous output is kept.
            if ((flags and 0x11) == 16 && (composer as p_2).y()) {
                (composer as p_2).M()
            } else {
                val baseModifier = R0.l_2.b
                val width = 90
                val clipped = b_2.q(
                    androidx.compose.foundation.layout.c_2.k(baseModifier, width),
                    e_2.a(r_2.i(composer, 2131165189))
                )
                val backgroundColor = h.d(
                    composer,
                    2131099705
                )
                val shape = L_2.a_4
                val background = androidx.compose.foundation.a_2.b(clipped, backgroundColor, shape)
                val center = R0.b_2.p
                val aligned = androidx.compose.foundation.layout.a_2.a.a(background, center)
                val measurePolicy = o0.p_2.e(
                    center, false
                )
                val composer3 = composer as p_2
                val keyHash = composer3.P
                val localMap = composer3.m()
                val materialized = R0.a_2.d(composer, aligned)
                val factory = q1.j_2.b
                // Emit the box node: create it when inserting, otherwise reuse it, then set its properties
                composer3.V()
                if (composer3.O) {
                    composer3.l(factory)
                } else {
                    composer3.e0()
                }
                F0.d_2.U(composer, measurePolicy, q1.j_2.f)
                F0.d_2.U(composer, localMap, q1.j_2.e)
                val setKeyHash = q1.j_2.g
                // The key hash is written only when the node is new or the stored value differs,
                // which avoids redundant updates on recomposition.
                if (composer3.O || composer3.H() != keyHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer3, keyHash, setKeyHash)
                }
                F0.d_2.U(composer, materialized, q1.j_2.d)
                B0.A_2.a(
                    m_2.k(composer, 2131231358),
                    null, null,
                    h.d(composer, 2131099728), composer, 48, 4
                )
                // This closes the node group opened above; each start needs a matching end or the
                // composer's group stack gets out of step.
                composer3.p(true)
            }
            Unit
        }
    }
}
