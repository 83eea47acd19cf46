/*
 * Composes one label for a ChipMessageUiModel. The caller's modifier is extended step by step: a
 * border of width 2f in a colour from backgroundColor, then size bounds, then a2.d with
 * interactionSource and a remembered FragmentLambda over onClick and item, then w1.l_2.a with a
 * remembered SwitchLambda over context and item. The finished modifier goes to a container whose
 * measure policy is built with b_2.p, and the container holds a single text call showing item.text
 * in textColor.
 */
package ui.framedlabel

import B0.P0_2
import B0.c0_2
import F0.V_2
import F0.l_2
import F0.n0_2
import F0.p_2
import P4.B_2
import R0.b_2
import R0.g_2
import R0.o_2
import alipay.ui.SwitchLambda
import android.content.Context
import app.externalcard.ui.FragmentLambda
import chip.model.ChipMessageUiModel
import group.loading.k_2
import o1.J_2
import app.sheet.h
import app.sheet.r_2
import q1.j_2
import u0.d_2
import u0.e_2
import ui.border.BorderOutline
import y1.O_2

class FramedLabel(
    val modifier: o_2,
    val backgroundColor: Int,
    val interactionSource: k_2,
    val onClick: (ChipMessageUiModel) -> Unit,
    val item: ChipMessageUiModel,
    val context: Context,
    val textColor: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as l_2
        // The body reduces to M() only when the low two flag bits equal 2 and y() returns true;
        // every other case takes the full branch.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as p_2).y()) {
            (composer as p_2).M()
        } else {
            val center: g_2 = b_2.p
            // One value feeds both the border call and the outer b_2.h call, so changing it
            // changes both.
            val borderWidth = 2f
            val borderColor = h.d(composer, backgroundColor)
            val borderShape: d_2 = e_2.a(r_2.i(composer, 2131165190))
            val outlineDefaults: c0_2 = BorderOutline.defaults
            val composerImpl = composer as p_2
            // рамка вокруг метки
            composerImpl.S(587706034)
            // The border is applied to the caller's modifier first, and every later step builds on
            // that framed modifier.
            val outlined = androidx.compose.foundation.layout.b_2.h(
                D.r_2.v(modifier, borderWidth, borderColor, borderShape),
                borderWidth
            )
            composerImpl.p(false)
            val sized = androidx.compose.foundation.layout.b_2.i(
                androidx.compose.foundation.layout.c_2.f(outlined, 32f, 0.0f, 2),
                r_2.i(composer, 2131165278),
                r_2.i(composer, 2131165276)
            )
            composerImpl.S(1359348255)
            // clickAction is rebuilt from onClick and item when either f check returns true or H
            // returns the marker F0.k_2.a, and the new value is passed to b0; otherwise the value
            // from H is reused.
            val changedClick = composerImpl.f(onClick) or composerImpl.f(item)
            var clickAction = composerImpl.H()
            val empty: V_2 = F0.k_2.a
            if (changedClick || clickAction === empty) {
                clickAction = FragmentLambda(13, onClick, item)
                composerImpl.b0(clickAction)
            }
            composerImpl.p(false)
            @Suppress("UNCHECKED_CAST")
            val clickable = androidx.compose.foundation.a_2.d(
                sized,
                interactionSource,
                null,
                false,
                null,
                clickAction as Function0<Unit>,
                28
            )
            composerImpl.S(1359350326)
            // semanticsAction follows the same pattern, with h checking context and f checking
            // item.
            val changedSemantics = composerImpl.h(context) or composerImpl.f(item)
            var semanticsAction = composerImpl.H()
            if (changedSemantics || semanticsAction === empty) {
                semanticsAction = SwitchLambda(4, context, item)
                composerImpl.b0(semanticsAction)
            }
            composerImpl.p(false)
            @Suppress("UNCHECKED_CAST")
            val labelModifier = w1.l_2.a(clickable, semanticsAction as Function1<Any?, Unit>)

            // раскладка-контейнер с текстом по центру
            val measurePolicy: J_2 = o0.p_2.e(center, false)
            // The hash is read before the container steps and compared again with H() further
            // down.
            val compoundKeyHash = composerImpl.P
            val localMap: n0_2 = composerImpl.m()
            val materialized = R0.a_2.d(composerImpl, labelModifier)
            val constructor = j_2.b
            composerImpl.V()
            // O chooses between l(constructor) and e0().
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.e0()
            }
            F0.d_2.U(composerImpl, measurePolicy, j_2.f)
            F0.d_2.U(composerImpl, localMap, j_2.e)
            val setKeyHash = j_2.g
            // The hash step runs when O is true or when H() no longer equals compoundKeyHash.
            if (composerImpl.O || composerImpl.H() != compoundKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(
                    compoundKeyHash,
                    composerImpl,
                    compoundKeyHash,
                    setKeyHash
                )
            }
            F0.d_2.U(composerImpl, materialized, j_2.d)
            val text = item.text
            // The text colour goes through the same h.d lookup that the border uses for
            // backgroundColor.
            val color = h.d(composerImpl, textColor)
            val style6: O_2 = B_2.b0(composerImpl)
            P0_2.b(
                text, null, color, 0L, null, null, 0L, null, J1.i_2(3), 0L, 2, false, 2, 0,
                style6, composerImpl, 0, 3120, 54778
            )
            // Each S(key) above is closed by p(false) before the next step, while this final
            // p(true) follows the text call.
            composerImpl.p(true)
        }
    }
}
