/*
 * Runs as a suspending block that fetches recommendations for the outer fragment's config event
 * name. It takes the result at once if the request already has one, or otherwise subscribes and
 * suspends until it arrives. The result is published to experimentState only when its first item
 * has a non-blank title. AsyncException failures are printed and otherwise ignored.
 */
package app.search.chips

import actions.model.Failure
import actions.model.Success
import app.dispatch3.ActorContextElement
import app.coroutine.resume.ResumeHandler
import app.countryselect.CountryListState
import app.countryselect.SearchRecommendationsRepository
import app.headers.ConfigHeaders
import kotlinx.coroutines.CoroutineScope
import kz.garroro.core_domain.models.async.AsyncException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class LoadChipsCoroutine(
    outer: AbstractGlobalSearchFragment,
    val totalCount: Int,
    val offset: Int,
    val headers: ConfigHeaders
) : suspend (CoroutineScope) -> Unit {

    private val outerRef = outer  // reference to outer class for field access

    override suspend fun invoke(scope: CoroutineScope) {
        // Request the items beyond the given offset
        val remaining = totalCount - offset
        // A pending result needs an ActorContextElement in the coroutine context; without one the
        // !! throws NullPointerException, which this catch does not handle.
        try {
            // Requests totalCount minus offset items, for example 20 and 5 give 15. No lower bound
            // applies, so an offset at or past totalCount sends zero or a negative count.
            val request = SearchRecommendationsRepository.fetchSearchRecommendations(
                outerRef.config?.eventName,
                remaining,
                headers,
                CountryListState.DEFAULT
            )

            // Take the result at once if it is known, otherwise wait for it in the request scope
            val result: CountryListState = suspendCoroutine { cont ->
                when (val state = request.getResult()) {
                    is Success<*> -> cont.resume(state.data as CountryListState)
                    is Failure<*> -> cont.resumeWithException(AsyncException(state.error))
                    else -> request.subscribe(cont.context[ActorContextElement]!!, ResumeHandler(cont as kotlin.coroutines.Continuation<Any?>, 8))
                }
            }

            val first = result.items.firstOrNull()
            // An empty item list, or a null or blank first title, leaves experimentState
            // unchanged.
            if (first != null) {
                val title = first.title
                if (title != null && !title.isBlank()) {
                    // Collectors of experimentState, such as RefreshChipsCoroutine, then receive
                    // this result.
                    outerRef.experimentState.value = result
                }
            }
        } catch (e: AsyncException) {
            // A failure state ends here after printing, and no caller is told.
            e.printStackTrace()
        }
    }
}
