package app.flow.collect2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

/**
 * kotlinx.coroutines' transformLatest collector (ChannelFlowTransformLatest: cancel and join the previous
 * value's job, then launch the next one undispatched), which R8 merged into CountingCollector as kind 1,
 * split out as it stood there. No project file builds CountingCollector with this kind, so it stays listed.
 */
class TransformLatestCollector(
    @JvmField val param1: Any?,
    @JvmField val param2: Any?,
    @JvmField val param3: Any?,
    @JvmField val param4: Any?,
    @JvmField val fieldId: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (fieldId) {
            1 -> {
                // Unpack params
                val jobRef = param1 as Ref.ObjectRef<Job?>
                val scope = param2 as CoroutineScope
                val collector = param4 as FlowCollector<Any?>
                val channel = param3 as kb.l_2

                // Cancel and await the previous job before starting the next one
                val currentJob = jobRef.element
                // Joining after cancel keeps two collection jobs from ever running at once for
                // successive values.
                if (currentJob != null) {
                    currentJob.cancel(ChildCancelledException())
                    currentJob.join()
                }

                val block = kb.i_2(channel, collector, value, null) as suspend CoroutineScope.() -> Unit
                // Started undispatched so the new job begins in the caller's frame before emit
                // returns.
                jobRef.element = scope.launch(start = CoroutineStart.UNDISPATCHED, block = block)
            }
        }
    }
}
