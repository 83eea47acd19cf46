package app.parcel10

/**
 * Events the check view model sends to its screen: the scenario list, a request pending or sent,
 * and the final result.
 */
sealed class ChannelManager
