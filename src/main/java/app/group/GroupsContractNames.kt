package app.group

/** The groups screen's contract (groups.contract) under the names its view model's steps use. */
typealias ShowLoadingEvent = groups.contract.ShowLoadingEvent

typealias SetGroupsEvent = groups.contract.SetGroupsEvent

/** The first load of an empty list shows the screen's loader. */
typealias InitialLoadingEvent = groups.contract.LoadGroupsEvent

/** Deleting a group shows the screen's loader until the list is synced. */
typealias DeleteStartedEvent = groups.contract.LoadGroupsEvent

typealias GroupStateEvent = groups.contract.GroupFlag

typealias GroupStateChangedEvent = groups.contract.GroupStateEvent
