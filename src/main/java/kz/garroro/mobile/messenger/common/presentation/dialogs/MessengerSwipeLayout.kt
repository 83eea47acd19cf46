/*
 * A pull-to-refresh layout that holds the current refresh job and a main-thread coroutine scope.
 * Callers launch a refresh in that scope and stop it through cancelRefresh.
 */
package kz.garroro.mobile.messenger.common.presentation.dialogs

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job as JobHandle

class MessengerSwipeLayout(context: Context, attr: AttributeSet?) : SwipeRefreshLayout(context, attr) {
    var refreshJob: JobHandle? = null
    val store = CoroutineScope(Dispatchers.Main)

    /**
     * Does nothing to the job when none is set, but always stops the refresh spinner.
     */
    fun cancelRefresh() {
        refreshJob?.cancel(null)
        isRefreshing = false
    }
}
