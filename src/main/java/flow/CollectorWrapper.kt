/*
 * Adapts a source flow so that each collection passes its values through a collector wrapper built
 * around the downstream collector and the owner object. The kind fixed at construction picks the
 * wrapper class and the integer tag passed to it. Only the fallback branch can stop early on its
 * own abort without failing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import advertising.AdvertisingFlowCollector
import app.flow.dispatch.EmitDispatcher
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.H_2
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main.HistoryRedesignViewModel
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.search.HistorySearchRedesignViewModel

class CollectorWrapper(
    val source: Flow<Any?>,
    val owner: Any?,
    val kind: Int
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kinds 0 and 1 cast the owner to a specific view model, so a mismatched owner fails with
        // ClassCastException before the source is collected; any kind other than 0 through 3 takes
        // the fallback branch.
        when (kind) {
            0 -> {
                val wrapper = EmitDispatcher(2, collector, owner as HistoryRedesignViewModel)
                source.collect(wrapper)
            }
            1 -> {
                val wrapper = EmitDispatcher(4, collector, owner as HistorySearchRedesignViewModel)
                source.collect(wrapper)
            }
            2 -> {
                val wrapper = EmitDispatcher(12, collector, owner)
                source.collect(wrapper)
            }
            3 -> {
                val wrapper = AdvertisingFlowCollector(
                    H_2(0),
                    collector,
                    owner
                )
                source.collect(wrapper)
            }
            else -> {
                val wrapper = EmitDispatcher(17, owner, collector)
                try {
                    source.collect(wrapper)
                } catch (e: AbortFlowException) {
                    // Only an abort raised by this collector ends the collection quietly.
                    if (e.owner !== wrapper) throw e
                    // Even after a quiet abort, this still rethrows cancellation if the calling
                    // coroutine was cancelled in the meantime.
                    coroutineContext.ensureActive()
                }
            }
        }
    }
}
