package ui.input

import androidx.lifecycle.MutableLiveData
import app.call.status.CallStatusChange
import app.call.status.CallStatusSource
import app.call.status.CallStatusWithValue
import app.lambda2.BadgeConverter
import status.StatusTracker

/**
 * The operation that R8 merged into TypStatusBinding (WorkManager's OperationImpl: the state
 * LiveData in first, the result future in second, kind 5), split out as it stood there. No project
 * file builds TypStatusBinding with kind 5 or calls updateState; the one class that types a field
 * with it is the uncalled WorkManager copy app.ui.util.WorkContinuationImpl, so it stays listed.
 */
class OperationImpl(val kind: Int, var first: Any?, var second: Any?):
    CallStatusSource
{

    constructor(kind: Int): this(kind, null, null) {
        when (kind) {
            5 -> {
                first = MutableLiveData<BadgeConverter>()
                second = StatusTracker()
                // Must run after both slots are set, since updateState posts to first and feeds
                // second.
                updateState(CallStatusSource.DEFAULT)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun updateState(state: BadgeConverter) {
        (first as MutableLiveData<BadgeConverter>).postValue(state)
        val isChange = state is CallStatusChange
        val tracker = second as StatusTracker
        if (isChange) {
            tracker.handleState(state as CallStatusChange)
        } else if (state is CallStatusWithValue) {
            tracker.handleValue(state.value)
        }
    }

}
