package app.timeout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The page-load timeout that BaseWebPageFragment3.startTimeout launches: waits for [timeoutMs], or
 * 30 seconds when it is null, and then shows the unavailable screen with the "timeout" reason.
 * hideLoadingViews cancels the job once the page has loaded, so the wait only ends in the error
 * when the page never finished loading. The continuation slot is the lambda's own, passed null.
 */
internal class PageLoadTimeout(
    private val fragment: BaseWebPageFragment3,
    private val timeoutMs: Long?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null timeout falls back to 30 * 1000 = 30000 milliseconds.
        delay(timeoutMs ?: (30 * 1000).toLong())
        fragment.showUnavailable("timeout", false)
    }
}
