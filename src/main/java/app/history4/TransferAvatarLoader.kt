/*
 * Emits a SkeletonState holding a single avatar GridCellSet on the view model's state flow.
 */
package app.history4

import app.choose.state.SkeletonState
import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet

class TransferAvatarLoader(private val viewModel: HistoryViewModel3) {
    suspend fun run() {
        val placeholders = listOf(GridCellSet(AvatarType.AVATAR, 10))
        viewModel.stateFlow.emit(SkeletonState(placeholders))
    }
}
