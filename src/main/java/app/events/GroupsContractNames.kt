package app.events

/** The groups screen's contract (groups.contract) under the names its view model's steps use. */
typealias ShowLoadingEvent = groups.contract.ShowLoadingEvent

typealias SetGroupsEvent = groups.contract.SetGroupsEvent

typealias ReloadGroupsEvent = groups.contract.ReloadGroupsEvent

typealias PermissionsUpdatedEvent = groups.contract.PermissionsUpdatedEvent

typealias PermissionsGrantedEvent = groups.contract.PermissionsGrantedEvent

typealias PermissionsErrorEvent = groups.contract.PermissionsErrorEvent
