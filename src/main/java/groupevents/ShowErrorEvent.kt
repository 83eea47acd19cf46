package groupevents

/** [groups.contract.ShowErrorEvent] under the name the groups screen's composable uses. */
typealias ShowErrorEvent = groups.contract.ShowErrorEvent
