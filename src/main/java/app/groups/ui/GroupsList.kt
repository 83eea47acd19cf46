package app.groups.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberUpdatedState
import groupevents.ClickEvent
import groupevents.ShowErrorEvent
import groupstate.StateHolderGroups
import permission.banner.BaseItem
import ui.cellmessage.CellMessageUiModel

/**
 * The groups list under GroupsScreen's state layout, as GroupsScreen calls it: its body is the lowered
 * [GroupsStateContent] (the loading placeholder, the error screen or the rows, by the collected state),
 * whose constructor takes the same six values (the click callback as its retry, the error callback,
 * the rows, the header flag, the first permission banner and the state it reads).
 */
@Composable
fun GroupsList(
    listGroups: List<CellMessageUiModel>,
    onClickItem: (ClickEvent) -> Unit,
    onShowError: (ShowErrorEvent) -> Unit,
    hasPinnedGroup: Boolean,
    permission: BaseItem?,
    uiState: StateHolderGroups,
) {
    val state = rememberUpdatedState(uiState)
    GroupsStateContent(onClickItem, onShowError, ArrayList(listGroups), hasPinnedGroup, permission, state)
        .invoke(currentComposer, 0)
}
