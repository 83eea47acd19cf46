package groups.event

/** The groups screen's contract (groups.contract) under the names the fragment's collector uses. */
typealias GroupsEvent = groups.contract.GroupsEvent

typealias GroupsEffect = groups.contract.GroupsEffect

typealias LoadGroupsEvent = groups.contract.LoadGroupsEvent

typealias NotificationsEvent = groups.contract.NotificationsEvent

typealias PermissionsErrorEvent = groups.contract.PermissionsErrorEvent

typealias PermissionsGrantedEvent = groups.contract.PermissionsGrantedEvent
