package groupstate

/** [groups.contract.ReloadGroupsEvent] under the name the groups screen's composable uses. */
typealias ReloadGroupsEvent = groups.contract.ReloadGroupsEvent
