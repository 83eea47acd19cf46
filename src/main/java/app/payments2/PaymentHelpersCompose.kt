@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payments2

import ui.compose2.ComposableContent
import descriptors.DescriptorBuilder
import lazylayout.PinnableItem
import lazylayout.PinnedItemList
import pinnable.PinnableLocals
import recompose.RecomposeBlock
import runtime.ComposeSentinels
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import runtime.ComposerUtils
import snapshot.SnapshotContext

object PaymentHelpersCompose {
        @JvmStatic
        fun renderComposable(
            state: Any?,
            value: Int,
            handler: PinnedItemList,
            provider: ComposableContent,
            gh: Composer?,
            bangInt: Int
        ) {
            val composer = gh as ComposerImpl
            composer.startRestartGroup(-2079116560)
            var effective = bangInt
            // Each pair of bits per parameter records what the caller already knows: 0 means
            // unknown, so composer.changed decides; 4 marks the state argument as changed and 2 as
            // unchanged.
            if ((bangInt and 6) == 0) {
                effective = effective or (if (composer.changed(state)) 4 else 2)
            }
            if ((bangInt and 0x30) == 0) {
                effective = effective or (if (composer.changed(value)) 32 else 0x10)
            }
            if ((bangInt and 0x180) == 0) {
                effective = effective or (if (composer.changed(handler)) 0x100 else 0x80)
            }
            if ((bangInt and 0xc00) == 0) {
                effective = effective or (if (composer.changed(provider)) 0x800 else 0x400)
            }
            // Work is skipped only when every parameter is reported unchanged (0x492) and the
            // composer allows skipping; otherwise the body runs in full.
            if ((effective and 0x493) != 0x492 || !composer.skipping) {
                val inputVal = composer.changedInstance(state) or composer.changedInstance(handler)
                var updatedState = composer.rememberedValue()
                // The PinnableItem is rebuilt when the state or handler instance changes, so it
                // never keeps pins for an old list.
                if (inputVal || updatedState === ComposeSentinels.EMPTY) {
                    updatedState = PinnableItem(state, handler)
                    composer.updateRememberedValue(updatedState)
                }
                val typedObj = updatedState as PinnableItem
                val rawValue = typedObj.indexState
                val monitor = typedObj.parentHandleState
                val parentState = typedObj.parentContainerState
                // The index is written on every run, even when the remembered item is reused.
                rawValue.setIntValue(value)
                val actualResult = PinnableLocals.localContainer
                val livedata = composer.consume(actualResult) as PinnableItem?
                // Runs the update without recording state reads.
                val allowed = SnapshotContext.current()
                val zOwner = allowed?.readObserver()
                val diff = SnapshotContext.makeCurrentNonObservable(allowed)
                try {
                    val persisted = parentState.getValue() as PinnableItem?
                    if (livedata !== persisted) {
                        parentState.setValue(livedata)
                        val hits = typedObj.pinsCountState.getIntValue()
                        if (hits > 0) {
                            (monitor.getValue() as PinnableItem?)?.release()
                            livedata?.pin()
                            monitor.setValue(livedata)
                        }
                    }
                } finally {
                    // Restoring in finally brings back read observation even if a state access
                    // throws.
                    SnapshotContext.restoreNonObservable(allowed, diff, zOwner)
                }
                val parsedPayload = composer.changedInstance(typedObj)
                var currentValue = composer.rememberedValue()
                if (parsedPayload || currentValue === ComposeSentinels.EMPTY) {
                    currentValue = DescriptorBuilder(typedObj, 14)
                    composer.updateRememberedValue(currentValue)
                }
                @Suppress("UNCHECKED_CAST")
                ComposerUtils.disposableEffect(typedObj, currentValue as Function1<Any?, Any?>, composer)
                ComposerUtils.provideLocal(
                    actualResult.provides(typedObj),
                    provider,
                    composer,
                    8 or (effective shr 6 and 0x70)
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block is captured with the original bangInt, not the computed flags,
                // so recomposition works them out again.
                scope.updateScope(RecomposeBlock(state, value, handler, provider, bangInt))
            }
        }
}
