package list

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.permissions4.PermissionModelUi

/**
 * The permission screen's cards: a Compose snapshot list, so a card replaced in place (granted
 * state) recomposes without a new screen state.
 */
typealias DayList = SnapshotStateList<PermissionModelUi>
