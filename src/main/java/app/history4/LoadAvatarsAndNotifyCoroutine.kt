/*
 * Emits a skeleton of two avatar grid cell sets, then runs SessionStateChecker's check on the IO
 * dispatcher and suspends until its result is ready.
 */
package app.history4

import androidx.lifecycle.viewModelScope
import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet
import app.choose.state.SkeletonEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers

internal suspend fun MainTabViewModel.loadAvatarsAndNotifyCoroutine() {
    stateFlow.emit(SkeletonEvent(listOf(GridCellSet(AvatarType.AVATAR, 5), GridCellSet(AvatarType.AVATAR, 10))))
    // Reloads the requests when the background check reports true
    if (viewModelScope.async(Dispatchers.IO) { SessionStateChecker(this@loadAvatarsAndNotifyCoroutine).check() }.await()) {
        loadRequests()
    }
}
