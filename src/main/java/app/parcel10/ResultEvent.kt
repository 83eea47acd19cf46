/*
 * Carries a Cancellable result, such as FinishedResult, as a ChannelManager.
 */
package app.parcel10

class ResultEvent(val result: Cancellable) : ChannelManager()
