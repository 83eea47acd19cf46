package groupstate

/**
 * [groups.contract.PermissionBannersEvent] under the name the groups screen's composable collects its
 * permission state by (app.groups.ui.GroupsScreen: its first banner is the BaseItem that the lowered
 * app.groups.ui.GroupsStateContent takes as its page state; the view model posts these events).
 */
typealias PermissionUiState = groups.contract.PermissionBannersEvent
