/*
 * Builds the composable body of a constraint-layout ticket cell. After a possible skip, it resets
 * the scope and creates three references, a guideline and a barrier. It then lays out a titled
 * block, the data content and an optional divider, each constrained through a remembered
 * constraint block. The replace groups it opens must close in matching order. The helpers hash
 * read at the start is compared at the end to decide whether onClick is passed to a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.bundle.AppHelpers
import app.sheet.ColorTheme
import layout.ComposeCalls
import app.blocks.TitledBlock
import app.executors.UiHelpers
import app.ticket.model.CellTicketUiModel
import app.timer.withEmptySemantics
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class ComposeContentLambda(
    val state: MutableState<Unit>,
    val config: ConstraintLayoutScope,
    val onClick: () -> Unit,
    val item: CellTicketUiModel,
    val padding: Float,
    val onChange: (Int) -> Unit,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed being 2 means the caller reports no change, so if the
        // composer also allows skipping, the previous output is kept unchanged.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            state.value = kotlin.Unit
            // The hash is kept so that a change to config.helpersHashCode during this pass can be detected after
            // the content is laid out.
            val helpersHash = config.helpersHashCode
            // Reset has to come before the createRef calls below so that each pass builds its
            // references and helpers again from the scope's start.
            config.reset()
            val composerImpl = composer
            composerImpl.startReplaceGroup(2051071875)
            val modifiers = config
            val ref = modifiers.createRef()
            val ref1 = modifiers.createRef()
            val ref2 = modifiers.createRef()
            // The guideline sits 100 dp from the start edge and anchors the bottom block, while
            // the barrier follows the start of ref1 and anchors the top block.
            val anchor = config.createGuidelineFromStart(100.dp)
            val anchor1 = config.createStartBarrier(*arrayOf<ConstrainedLayoutReference>(ref1))
            val base = Modifier
            val empty = Composer.Empty
            composerImpl.startReplaceGroup(-765112217)
            // The remembered block is rebuilt when any input differs from the last pass or on
            // first composition, when the slot still holds Composer.Empty; for example, if only
            // padding changes from 8 to 12, changed(padding) is true and a new variant 0 block
            // replaces the old one.
            val changedTop = composerImpl.changed(item) or composerImpl.changed(ref2) or
                composerImpl.changed(padding) or composerImpl.changed(anchor1)
            var function = composerImpl.rememberedValue()
            if (changedTop || function === empty) {
                function = ConstraintLayoutBlock(item, ref2, padding, anchor1, 0)
                composerImpl.updateRememberedValue(function)
            }
            composerImpl.endReplaceGroup()
            var o: Modifier = Modifier
            // o stays a plain Modifier unless the block handed to ComposeCalls.compose assigns the
            // constrained modifier to it.
            ComposeCalls.compose(composerImpl) { o = with(config) { base.constrainAs(ref, function as ConstrainScope.() -> Unit) }.withEmptySemantics() }
            TitledBlock(o, item.topTitle, item.caption, item.bottomTitle, composerImpl, 0)
            composerImpl.startReplaceGroup(-765095324)
            val changedBottom = composerImpl.changed(item) or composerImpl.changed(ref2) or
                composerImpl.changed(padding) or composerImpl.changed(anchor)
            var function1 = composerImpl.rememberedValue()
            if (changedBottom || function1 === empty) {
                // This is the same block type as above, but variant 1 with the guideline as
                // anchor, so it is kept in its own remembered slot.
                function1 = ConstraintLayoutBlock(item, ref2, padding, anchor, 1)
                composerImpl.updateRememberedValue(function1)
            }
            composerImpl.endReplaceGroup()
            // Only the start padding is given; the mask 14 leaves top, end and bottom at their defaults.
            val modifier = with(config) { base.constrainAs(ref1, function1 as ConstrainScope.() -> Unit) }.padding(
                start = UiHelpers.dimension(composerImpl, 2131165279).dp
            )
            // Chosen: the first commit's app.stepper.renderDataContent stands nowhere; AppHelpers' has its name and the
            // same Credentials model, and takes an (Int) -> Unit callback, so onChange is read as one (no caller builds this).
            ComposeCalls.compose(composerImpl) { AppHelpers.renderDataContent(modifier, item.brasaFen, onChange) }
            // This group is opened whether or not hasDivider is true, so the group structure
            // around the optional divider stays the same across passes.
            composerImpl.startReplaceGroup(-765082502)
            if (item.hasDivider) {
                composerImpl.startReplaceGroup(-765079631)
                var function2 = composerImpl.rememberedValue()
                if (function2 === empty) {
                    // LinkConstraintBlock depends on no inputs, so it is stored only when the slot
                    // is empty and reused afterwards.
                    function2 = LinkConstraintBlock
                    composerImpl.updateRememberedValue(function2)
                }
                composerImpl.endReplaceGroup()
                ComposeCalls.horizontalDivider(
                    with(config) { base.constrainAs(ref2, function2 as ConstrainScope.() -> Unit) },
                    0.0f,
                    ColorTheme.color(composerImpl, 2131099705).value.toLong(),
                    composerImpl,
                    0,
                    2
                )
            }
            composerImpl.endReplaceGroup()
            // This closes the group opened before the references were created, balancing every
            // startReplaceGroup in this body.
            composerImpl.endReplaceGroup()
            // onClick is only handed on when config.helpersHashCode changed during this pass.
            if (config.helpersHashCode != helpersHash) {
                ComposeCalls.sideEffect(onClick, composerImpl, 0)
            }
        }
    }
}
