package app.messenger.query

import app.ui.BorderModifiers

import kotlin.Unit
import kotlin.jvm.internal.Lambda

import textfield.TextArea2UiModel

class ContentLambda(
    val banner: F0.c0_2<Unit>,
    val imageState: Q1.k_2,
    val mediaState: Function0<Unit>,
    val timerState: TextArea2UiModel,
    val progressState: F0.c0_2<E1.B_2>,
    val loadingState: F0.c0_2<*>,
    val addressState: TextAreaColors,
    val onAttachment: v0.Z_2,
    val onSave: Function1<Any?, Any?>,
    val onCancel: Function1<Any?, Any?>,
    val spacing: Float,
    val buttonWidth: Float,
    val buttonHeight: Float
) : Lambda<Unit>(2), Function2<F0.l_2, Int, Unit> {

    override fun invoke(p1: F0.l_2, p2: Int) {
        // Bits 0-1 of p2 equal to 2 mean nothing changed; if the composer can skip, the body is
        // not re-run.
        if ((p2 and 3) == 2 && (p1 as F0.p_2).y()) {
            (p1 as F0.p_2).M()
        } else {
            // Writing the state marks the layout for remeasure on every run of this body.
            banner.value = Unit
            val scope = imageState
            // Saved so a change in helper references during composition can be detected at the
            // end.
            val helpersHashCode = scope.b
            scope.j()
            val it = p1 as F0.p_2
            it.S(-1399329889)
            val refScope = scope.i().d as Q1.k_2
            // Refs are created in a fixed order; reordering these calls would swap which element
            // gets which constraints.
            val fieldRef = refScope.h()
            val titleRef = refScope.h()
            val counterRef = refScope.h()
            // The barrier sits after the counter, so the title can be kept clear of it.
            val barrier = Q1.h.e(scope, arrayOf<Q1.r_2>(counterRef))
            val companion = R0.l_2.b
            it.S(2033074233)
            var v = it.H()
            val sentinel = F0.k_2.a
            // The sentinel means the slot is empty; the cached block is stored once and reused on
            // later recompositions.
            if (v == sentinel) {
                v = ConstraintBlock.fieldConstraints
                it.b0(v)
            }
            it.p(false)
            val fieldModifier = Q1.k_2.g(companion, fieldRef, v as Function1<Q1.c_2, Unit>)
            BorderModifiers.TextArea2Field(
                fieldModifier, timerState, progressState, loadingState, addressState,
                onAttachment, onSave, onCancel, it, 0, 0
            )
            val m = androidx.compose.foundation.d_2.a(companion, false, null)
            it.S(2033089233)
            var v2 = it.H()
            if (v2 == sentinel) {
                v2 = ConstraintBlock.titleSemantics
                it.b0(v2)
            }
            it.p(false)
            val titleBase = w1.l_2.a(m, v2 as Function1<w1.j_2, Unit>)
            it.S(2033090702)
            // Recreate the title constraints only when their inputs change
            val titleChanged = it.f(fieldRef) or it.f(barrier) or it.c(spacing) or
                it.c(buttonWidth) or it.c(buttonHeight)
            var v3 = it.H()
            if (titleChanged || v3 == sentinel) {
                v3 = SpreadConstraint(fieldRef, barrier, spacing, buttonWidth, buttonHeight)
                it.b0(v3)
            }
            it.p(false)
            val titleModifier = Q1.k_2.g(titleBase, titleRef, v3 as Function1<Q1.c_2, Unit>)
            val model = timerState
            val label = model.label
            val titleStyle = yL.l_2.G(P4.B_2.P(it))
            val titleAlign = J1.i_2(5)
            B0.P0_2.b(label, titleModifier, addressState.labelColor, 0L, null, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, titleStyle, it, 0, 0, 65016)
            val m2 = androidx.compose.foundation.d_2.a(companion, false, null)
            it.S(2033110321)
            var v4 = it.H()
            if (v4 == sentinel) {
                v4 = ConstraintBlock.counterSemantics
                it.b0(v4)
            }
            it.p(false)
            val counterBase = w1.l_2.a(m2, v4 as Function1<w1.j_2, Unit>)
            it.S(2033111788)
            // Only the field ref, button height and spacing feed ChainConstraint, so only they
            // invalidate it.
            val counterChanged = it.f(fieldRef) or it.c(buttonHeight) or it.c(spacing)
            var v5 = it.H()
            if (counterChanged || v5 == sentinel) {
                v5 = ChainConstraint(fieldRef, buttonHeight, spacing)
                it.b0(v5)
            }
            it.p(false)
            val counterModifier = Q1.k_2.g(counterBase, counterRef, v5 as Function1<Q1.c_2, Unit>)
            // The counter shows current text length against maxLength.
            val counterText = app.sheet.B_2.l(2131953103, arrayOf<Any?>(progressState.value.a.c.length, model.maxLength), it)
            val counterStyle = yL.l_2.G(P4.B_2.P(it))
            B0.P0_2.b(counterText, counterModifier, pL.h.d(it, 2131099745), 0L, null, null, 0L, null, J1.i_2(6), 0L, 0, false, 0, 0, counterStyle, it, 0, 0, 65016)
            it.p(false)
            // If the helper hash changed, the callback runs once the composition has been applied.
            if (scope.b != helpersHashCode) {
                F0.d_2.h(mediaState, it)
            }
        }
    }
}
