package app.compose

import F0.c0_2
import F0.l_2
import F0.p_2
import Q1.h
import Q1.k_2
import Q1.r_2
import app.blocks.TitledBlock
import app.executors.ColorHelpers
import app.executors.UiHelpers
import app.stepper.renderDataContent
import app.ticket.model.CellTicketUiModel
import app.timer.withEmptySemantics
import B0.a0
import androidx.compose.foundation.layout.b_2
import kotlin.jvm.internal.Lambda

class ComposeContentLambda(
    val state: c0_2,
    val config: k_2,
    val onClick: () -> Unit,
    val item: CellTicketUiModel,
    val padding: Float,
    val onChange: (String) -> Unit,
) : Lambda<Unit>(2), Function2<l_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: l_2, changed: Int) {
        // Low two bits equal to 2 means nothing changed; if the composer also allows skipping, the
        // whole body is skipped.
        if ((changed and 3) == 2 && (composer as p_2).y()) {
            (composer as p_2).M()
        } else {
            state.value = kotlin.Unit
            // The hash is kept so that a change to config.b during this pass can be detected after
            // the content is laid out.
            val helpersHash = config.b
            config.j()
            val composerImpl = composer as p_2
            composerImpl.S(2051071875)
            val modifiers = config.i().d
            val ref = modifiers.h()
            val ref1 = modifiers.h()
            val ref2 = modifiers.h()
            val anchor = config.d(100)
            val anchor1 = h.e(config, *arrayOf<r_2>(ref1))
            val base = R0.l_2.b
            val empty = F0.k_2.a
            composerImpl.S(-765112217)
            // The cached constrain block is rebuilt only when an input it captures changes, or on
            // first composition when the slot still holds the empty marker.
            val changedTop = composerImpl.f(item) or composerImpl.f(ref2) or
                composerImpl.c(padding) or composerImpl.f(anchor1)
            var function = composerImpl.H()
            if (changedTop || function === empty) {
                function = ConstrainBlockLambda(item, ref2, padding, anchor1, 0)
                composerImpl.b0(function)
            }
            composerImpl.p(false)
            val o = withEmptySemantics(composerImpl, k_2.g(base, ref, function as Function1<Any?, Unit>))
            TitledBlock(o, item.topTitle, item.caption, item.bottomTitle, composerImpl, 0)
            composerImpl.S(-765095324)
            // Same caching as the top block, but keyed on anchor instead of anchor1, since the
            // bottom block is constrained to that reference.
            val changedBottom = composerImpl.f(item) or composerImpl.f(ref2) or
                composerImpl.c(padding) or composerImpl.f(anchor)
            var function1 = composerImpl.H()
            if (changedBottom || function1 === empty) {
                function1 = ConstrainBlockLambda(item, ref2, padding, anchor, 1)
                composerImpl.b0(function1)
            }
            composerImpl.p(false)
            // Only the start padding is given; the mask 14 leaves top, end and bottom at their defaults.
            val modifier = b_2.l(
                k_2.g(base, ref1, function1 as Function1<Any?, Unit>),
                UiHelpers.dimension(composerImpl, 2131165279),
                0.0f, 0.0f, 0.0f, 14
            )
            renderDataContent(modifier, item.brasaFen, onChange, composerImpl, 0)
            composerImpl.S(-765082502)
            // The divider lambda captures nothing, so it is cached once and only an empty slot
            // triggers storing it.
            if (item.hasDivider) {
                composerImpl.S(-765079631)
                var function2 = composerImpl.H()
                if (function2 === empty) {
                    function2 = DividerConstrainLambda.INSTANCE
                    composerImpl.b0(function2)
                }
                composerImpl.p(false)
                a0.a(
                    k_2.g(base, ref2, function2 as Function1<Any?, Unit>),
                    0.0f,
                    ColorHelpers.color(composerImpl, 2131099705),
                    composerImpl,
                    0,
                    2
                )
            }
            // These two closing calls balance the groups opened before the divider check and at
            // the start of the content.
            composerImpl.p(false)
            composerImpl.p(false)
            // onClick is only handed on when config.b changed during this pass.
            if (config.b != helpersHash) {
                F0.d_2.h(onClick, composerImpl)
            }
        }
    }
}
