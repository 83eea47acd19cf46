/*
 * Forwards each paged-state emission to HistoryGroupsRedesignFragment, first reporting a
 * FailedResult's error to the fragment's flow as a failure, then letting the fragment render the
 * state.
 */
package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.views.groups

import app.dispatch3.ActorContextElement
import app.callback3.FailedResult
import app.callback3.PagedState
import app.callback3.WeakListener

class HistoryGroupsDataObserver(
    val fragment: HistoryGroupsRedesignFragment,
    actor: ActorContextElement
) : WeakListener(actor) {

    override fun onData(data: PagedState) {
        if (data is FailedResult) fragment.flow?.onActionFailure(data.error, false)
        fragment.processReceivedData(data)
    }
}
