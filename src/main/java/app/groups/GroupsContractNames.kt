/*
 * Each alias is the contract type itself rather than a copy or wrapper, so values from the
 * contract match these names directly in type checks and when branches.
 */
package app.groups

/** The groups screen's contract (groups.contract) under the names the fragment's collector uses. */
typealias GroupsEvent = groups.contract.GroupsEvent

typealias IdleEvent = groups.contract.IdleEvent

typealias SetGroupsEvent = groups.contract.SetGroupsEvent

typealias ReloadGroupsEvent = groups.contract.ReloadGroupsEvent

typealias ShowLoadingEvent = groups.contract.ShowLoadingEvent

typealias LoadGroupsEvent = groups.contract.LoadGroupsEvent

typealias SelectGroupEvent = groups.contract.SelectGroupEvent

typealias ShowErrorEvent = groups.contract.ShowErrorEvent

/**
 * PermissionsEvent is another name for groups.contract.GroupsEffect, not a type of its own.
 */
typealias PermissionsEvent = groups.contract.GroupsEffect

typealias PermissionsGrantedEvent = groups.contract.PermissionsGrantedEvent

typealias PermissionsErrorEvent = groups.contract.PermissionsErrorEvent

typealias PermissionBannersEvent = groups.contract.PermissionBannersEvent
