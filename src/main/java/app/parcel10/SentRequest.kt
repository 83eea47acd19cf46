/*
 * Wraps an EventRecord request as a ChannelManager, shaped like PendingRequest.
 */
package app.parcel10

import analytics.report.EventRecord

internal class SentRequest(val request: EventRecord) : ChannelManager()
