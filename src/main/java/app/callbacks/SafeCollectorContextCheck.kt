package app.callbacks

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * kotlinx.coroutines' SafeCollector context check that R8 merged into ClickHandler2 (kind 28: the
 * fold over the emission context that counts the elements matching the collector's), split out as
 * it stood there. No project file builds ClickHandler2 with kind 28; the flow library checks its
 * own.
 */
class SafeCollectorContextCheck(val capturedRef: Any?, val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            28 -> {
                // Fold over the emission context. Each element matching collectContext adds one; a
                // mismatch sets Int.MIN_VALUE, and later increments keep it negative.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (capturedRef as SafeCollector<*>).collectContext[key]
                // Job is checked separately because the emitting job may legitimately sit under
                // scope coroutines of the collector's job.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var job = element as Job?
                    var emissionParentJob: Job? = null
                    // Walks up through scope coroutines to the job that actually emits
                    while (job != null) {
                        // Stops at the collector's job or at the first job that is not a
                        // ScopeCoroutine.
                        if (job === collectJob || job !is ScopeCoroutine<*>) {
                            emissionParentJob = job
                            break
                        }
                        job = job.parentHandle?.parent
                    }
                    // Emission from any job other than the collector's throws, whatever the other
                    // elements are.
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job adds to the count only when collectContext has one too.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
            else -> throw IllegalArgumentException("kind $caseIndex")
        }
    }
}
