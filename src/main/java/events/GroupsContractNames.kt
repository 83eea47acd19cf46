/*
 * Gives the groups contract's types local names in the events package; each alias is the same
 * type, so either name can be used without conversion.
 */
package events

/** The groups screen's contract (groups.contract) under the names its view model uses. */
typealias GroupsEvent = groups.contract.GroupsEvent

/**
 * NoEvent and the contract's IdleEvent name one type.
 */
typealias NoEvent = groups.contract.IdleEvent

typealias SetGroupsEvent = groups.contract.SetGroupsEvent

typealias ReloadGroupsEvent = groups.contract.ReloadGroupsEvent

typealias ShowLoadingEvent = groups.contract.ShowLoadingEvent

/**
 * ShowSelectedGroupEvent and the contract's SelectGroupEvent name one type.
 */
typealias ShowSelectedGroupEvent = groups.contract.SelectGroupEvent

typealias ShowErrorEvent = groups.contract.ShowErrorEvent

typealias PermissionsErrorEvent = groups.contract.PermissionsErrorEvent

typealias PermissionsUpdatedEvent = groups.contract.PermissionsUpdatedEvent

typealias InitialState = groups.contract.InitialState
