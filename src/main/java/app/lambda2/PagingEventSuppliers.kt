package app.lambda2

import paging.InsertEvent
import paging.LoadType
import paging.PageEvent
import paging.PageEventStorage
import paging.PagingPresenter
import paging.SharedPagingData
import app.pages.PageController

/**
 * The AndroidX Paging suppliers that R8 merged into SwitchSupplier (case 21 reads the cached
 * data's initial refresh insert, case 22 signals that the presenter's pages were updated), split
 * out as they stood there. No project file builds SwitchSupplier with these cases, so they stay
 * listed.
 */
class PagingEventSuppliers(
    @JvmField val source: Any,
    @JvmField val caseId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseId) {
            21 -> {
                // Only the first stored event is examined; later events are ignored even if one of
                // them is a refresh insert.
                val event = (((source as SharedPagingData).accumulated.controller as PageController).storage as PageEventStorage)
                    .getEvents().firstOrNull() as PageEvent?
                var insert: InsertEvent? = null
                // Returns null for no events, a non-insert first event, or an insert that is not a
                // REFRESH load, so callers can treat null as no initial refresh page.
                if (event != null && event is InsertEvent) {
                    if (event.loadType == LoadType.REFRESH) {
                        insert = event
                    }
                }
                return insert
            }
            22 -> {
                val pagesUpdated = (source as PagingPresenter).pagesUpdated
                // tryEmit does not suspend; if the flow has no buffer room the signal is dropped
                // rather than waiting.
                pagesUpdated.tryEmit(Unit)
                return Unit
            }
        }
        return null
    }
}
