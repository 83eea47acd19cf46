package groupstate

/**
 * [groups.contract.GroupsEvent] under the name the groups screen's composable collects its state by
 * (app.groups.ui.GroupsScreen; its lowered state body, app.groups.ui.GroupsStateContent, reads the
 * collected value as a GroupsEvent, and the view model posts GroupsEvents).
 */
typealias StateHolderGroups = groups.contract.GroupsEvent
