package groups.viewmodel

/** The groups screen's contract (groups.contract) under the names this view model uses. */
typealias GroupsEvent = groups.contract.GroupsEvent

typealias GroupsEffect = groups.contract.GroupsEffect

typealias NoEffect = groups.contract.IdleEvent

typealias InitialState = groups.contract.InitialState

typealias PermissionsUpdatedEvent = groups.contract.PermissionsUpdatedEvent

typealias ShowErrorEvent = groups.contract.ShowErrorEvent

typealias ShowLoadingEvent = groups.contract.ShowLoadingEvent

typealias OpenGroupEvent = groups.contract.SelectGroupEvent
