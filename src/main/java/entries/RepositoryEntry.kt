package entries

/**
 * The entry app.chat.thread.FlowActionDispatcher kind 22 queues on the location repository: it becomes
 * the second value of ui.input.TypStatusBinding kind 7, which reports to it as a [receivers.LocationReceiver].
 */
typealias RepositoryEntry = receivers.LocationReceiver
