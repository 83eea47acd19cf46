/*
 * Emits a skeleton state holding one avatar grid cell set to stateFlow.
 */
package app.history4

import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet
import app.choose.state.SkeletonEvent

internal suspend fun MainTabViewModel.loadAvatarsCoroutine() = stateFlow.emit(SkeletonEvent(listOf(GridCellSet(AvatarType.AVATAR, 5))))
