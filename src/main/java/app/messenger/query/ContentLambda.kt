/*
 * ContentLambda composes a text area with a title label above it and a character counter below it
 * inside a ConstraintLayout scope that is reused across compositions. Each pass resets the scope,
 * creates three references in a fixed order and places each child with a constrainAs block kept by
 * remember. ConstraintBlock supplies the fixed blocks, and SpreadConstraint and ChainConstraint
 * supply the blocks that depend on spacing and button sizes. The scope's helpersHashCode is read
 * before the reset and checked again after layout, and if it differs the mediaState callback runs
 * as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.messenger.query

import app.ui.BorderModifiers

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.sheet.ColorTheme
import kotlin.Unit
import layout.ComposeCalls
import kotlin.jvm.internal.Lambda

import textfield.TextArea2UiModel

class ContentLambda(
    val banner: MutableState<Unit>,
    val imageState: ConstraintLayoutScope,
    val mediaState: Function0<Unit>,
    val timerState: TextArea2UiModel,
    val progressState: MutableState<E1.B_2>,
    val loadingState: MutableState<*>,
    val addressState: TextAreaColors,
    val onAttachment: v0.Z_2,
    val onSave: Function1<Any?, Any?>,
    val onCancel: Function1<Any?, Any?>,
    val spacing: Float,
    val buttonWidth: Float,
    val buttonHeight: Float
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // When the low two bits of p2 equal 2 and the composer is skipping, nothing is emitted and
        // the group is skipped to its end.
        if ((p2 and 3) == 2 && (p1 as ComposerImpl).skipping) {
            (p1 as ComposerImpl).skipToGroupEnd()
        } else {
            banner.value = Unit
            val scope = imageState
            // This is read before reset so the check after the children are laid out can tell
            // whether building the constraints changed the helpers.
            val helpersHashCode = scope.helpersHashCode
            // Resetting before createRef gives the three references the same order on every pass;
            // the field, title and counter must keep this order.
            scope.reset()
            val it = p1 as ComposerImpl
            it.startReplaceGroup(-1399329889)
            val refScope = scope
            val fieldRef = refScope.createRef()
            val titleRef = refScope.createRef()
            val counterRef = refScope.createRef()
            // The barrier is built from the counter reference alone and later serves as the end
            // anchor of the title's SpreadConstraint.
            val barrier = Q1.h.e(scope, arrayOf<Q1.r_2>(counterRef))
            val companion = Modifier
            it.startReplaceGroup(2033074233)
            var v = it.rememberedValue()
            val sentinel = Composer.Empty
            // Composer.Empty marks a slot with nothing stored yet, so the shared constraint block
            // is stored once and read back on later passes.
            if (v == sentinel) {
                v = ConstraintBlock.fieldConstraints
                it.updateRememberedValue(v)
            }
            it.endReplaceGroup()
            val fieldModifier = with(scope) { companion.constrainAs(fieldRef, v as ConstrainScope.() -> Unit) }
            // The text area receives the pinned modifier plus the model, state holders, colors and
            // callbacks; the two trailing zeros go to its changed and default flags.
            BorderModifiers.TextArea2Field(
                fieldModifier, timerState, progressState, loadingState, addressState,
                onAttachment, onSave, onCancel, it, 0, 0
            )
            val m = androidx.compose.foundation.d_2.a(companion, false, null)
            it.startReplaceGroup(2033089233)
            var v2 = it.rememberedValue()
            if (v2 == sentinel) {
                v2 = ConstraintBlock.titleSemantics
                it.updateRememberedValue(v2)
            }
            it.endReplaceGroup()
            // Since titleSemantics does nothing, this clears the title's semantics and adds none.
            val titleBase = m.clearAndSetSemantics(v2 as SemanticsPropertyReceiver.() -> Unit)
            it.startReplaceGroup(2033090702)
            // Recreate the title constraints only when their inputs change
            val titleChanged = it.changed(fieldRef) or it.changed(barrier) or it.changed(spacing) or
                it.changed(buttonWidth) or it.changed(buttonHeight)
            var v3 = it.rememberedValue()
            // A stored block is reused only when none of the five inputs changed and a value
            // already exists.
            if (titleChanged || v3 == sentinel) {
                // The arguments map as startMargin = spacing, topMargin = buttonWidth and
                // endMargin = buttonHeight.
                v3 = SpreadConstraint(fieldRef, barrier, spacing, buttonWidth, buttonHeight)
                it.updateRememberedValue(v3)
            }
            it.endReplaceGroup()
            val titleModifier = with(scope) { titleBase.constrainAs(titleRef, v3 as ConstrainScope.() -> Unit) }
            val model = timerState
            val label = model.label
            val titleStyle = yL.l_2.G(P4.B_2.P(it))
            val titleAlign = TextAlign.Start
            // The label color comes from addressState.labelColor, turned into a ULong and wrapped
            // as a Color; the text is aligned to the start.
            ComposeCalls.text(label, titleModifier, Color(addressState.labelColor.toULong()), 0L, null, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, titleStyle, it, 0, 0, 65016)
            val m2 = androidx.compose.foundation.d_2.a(companion, false, null)
            it.startReplaceGroup(2033110321)
            var v4 = it.rememberedValue()
            if (v4 == sentinel) {
                v4 = ConstraintBlock.counterSemantics
                it.updateRememberedValue(v4)
            }
            it.endReplaceGroup()
            val counterBase = m2.clearAndSetSemantics(v4 as SemanticsPropertyReceiver.() -> Unit)
            it.startReplaceGroup(2033111788)
            // Only the three inputs read by ChainConstraint are checked here, so changing
            // buttonWidth alone keeps the stored counter block.
            val counterChanged = it.changed(fieldRef) or it.changed(buttonHeight) or it.changed(spacing)
            var v5 = it.rememberedValue()
            if (counterChanged || v5 == sentinel) {
                // Here topGap = buttonHeight and bottomGap = spacing, so the counter sits below
                // the field with buttonHeight as both vertical margins.
                v5 = ChainConstraint(fieldRef, buttonHeight, spacing)
                it.updateRememberedValue(v5)
            }
            it.endReplaceGroup()
            val counterModifier = with(scope) { counterBase.constrainAs(counterRef, v5 as ConstrainScope.() -> Unit) }
            // The string resource gets two format arguments: the current length of
            // progressState.value.a.c and model.maxLength, for example 12 and 200.
            val counterText = ComposeCalls.stringResource(2131953103, arrayOf<Any?>(progressState.value.a.c.length, model.maxLength), it)
            val counterStyle = yL.l_2.G(P4.B_2.P(it))
            ComposeCalls.text(counterText, counterModifier, ColorTheme.color(it, 2131099745), 0L, null, null, 0L, null, TextAlign.End, 0L, 0, false, 0, 0, counterStyle, it, 0, 0, 65016)
            // This closes the group opened before the references were created, so the constraint
            // groups stay nested inside it.
            it.endReplaceGroup()
            // If the helpers changed during this pass, mediaState runs as a side effect after
            // composition instead of during it.
            if (scope.helpersHashCode != helpersHashCode) {
                ComposeCalls.sideEffect(mediaState, it, 0)
            }
        }
    }
}
