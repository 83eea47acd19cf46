/*
 * Serves as a two-argument suspend callback whose behaviour is chosen by kind. Most kinds take a
 * throwable from the second argument and push an error state into the owner's UI state flow or
 * into a given collector. One kind picks a value from an array, and one swaps generations. Every
 * branch except the generation swap returns Unit.
 */
package flow

import androidx.lifecycle.ViewModel
import generation.Generation
import kotlinx.coroutines.flow.FlowCollector
import kz.garroro.mobile.payments.main.history.presentation.HistoryViewModel
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchViewModel
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main.HistoryRedesignViewModel
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.search.HistorySearchRedesignViewModel
import status.AbsentValue
import app.payment.model.ThrowableResult
import uistate.ApiResult

class ErrorEmitter(
    val kind: Int,
    val owner: ViewModel? = null
) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(p1: Any?, p2: Any?): Any? {

        // Each branch casts its arguments and owner unchecked, so a wrong type fails with
        // ClassCastException; kinds 0, 1, 3 and the fallback need a non-null owner of the matching
        // view model.
        when (kind) {

            0 -> {
                val ex = p2 as Throwable
                val model = owner as HistoryRedesignViewModel
                model._uiState.emit(ThrowableResult(ex))
            }

            1 -> {
                val ex = p2 as Throwable
                val model = owner as HistorySearchRedesignViewModel
                model._uiState.emit(ThrowableResult(ex))
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val collector = p1 as FlowCollector<Any?>
                val array = p2 as Array<*>

                // first element that differs from AbsentValue, otherwise AbsentValue itself
                val item = array.firstOrNull { it != AbsentValue } ?: AbsentValue

                // For the array [AbsentValue, a, b] this emits a; for an empty array or one
                // holding only AbsentValue it emits AbsentValue.
                collector.emit(item)
            }

            3 -> {
                val ex = p2 as Throwable
                val model = owner as HistoryViewModel
                model._uiState.emit(ThrowableResult(ex))
            }

            4 -> {
                val previous = p1 as Generation
                val next = p2 as Generation

                // the superseded generation's job is cancelled, the newer one is kept
                previous.session.job.cancel()

                return next
            }

            5 -> {
                @Suppress("UNCHECKED_CAST")
                val collector = p1 as FlowCollector<Any?>
                val ex = p2 as Throwable
                collector.emit(ThrowableResult(ex))
            }

            else -> {
                val ex = p2 as Throwable
                val model = owner as HistorySearchViewModel
                // Unlike the other error branches, this one wraps the throwable in ApiResult.Error
                // rather than ThrowableResult.
                model._uiState.emit(ApiResult.Error(ex))
            }
        }

        return Unit
    }
}
