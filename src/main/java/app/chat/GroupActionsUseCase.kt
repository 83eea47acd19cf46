/*
 * Computes single selection over a group list without side effects. Picking the group that is
 * already selected, or an id not in the list, clears every selection; any other pick selects only
 * that group.
 */
package app.chat

import app.group.GroupListData
import ds.BackgroundTask

class GroupActionsUseCase : BackgroundTask {

    operator fun invoke(data: GroupListData, targetId: String?): Result<GroupListData> = runCatching {
        val selected = data.items.find { it.groupId == targetId }
        // The comparison uses equals, so a copy whose fields match the selected group counts as
        // the same selection.
        val isCurrentlySelected = selected == data.selectedGroup

        // Nothing new to select: clear the selection
        if (isCurrentlySelected || selected == null) {
            return@runCatching data.copy(
                items = data.items.map { it.copy(isSelected = false) },
                selectedGroup = null
            )
        }

        // For example, with B selected and target C, C's flag is flipped, A and B are cleared, and
        // selectedGroup becomes the new C.
        val newlySelected = selected.copy(isSelected = !selected.isSelected)
        val newList = data.items.map {
            if (it.groupId == selected.groupId) newlySelected else it.copy(isSelected = false)
        }

        data.copy(items = newList, selectedGroup = newlySelected)
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
