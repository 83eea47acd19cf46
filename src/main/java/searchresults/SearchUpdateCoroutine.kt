package searchresults

import app.history5.HistoryMainItem
import app.transfers.ui.SearchParams
import app.transfers.ui.SearchResultsUpdate
import databinding.SearchHistoryBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The history search screen's list update as a coroutine body (app.ui.actions.ActionDispatcher kind 22 launches it
 * for a non-empty ValueState): it applies the found items as the screen's own collector does, through
 * [SearchResultsUpdate].
 */
class SearchUpdateCoroutine(
    private val binding: SearchHistoryBinding,
    private val fragment: SearchParams,
    private val items: List<HistoryMainItem>
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The coroutine body's form kind 22 builds: binding, fragment, the state's list and no completion. */
    @Suppress("UNCHECKED_CAST")
    constructor(
        binding: SearchHistoryBinding,
        fragment: SearchParams,
        items: List<*>,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : this(binding, fragment, items as List<HistoryMainItem>)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        SearchResultsUpdate(binding, fragment, items).apply()
        return Unit
    }
}
