/*
 * Wraps an EventRecord request so it can travel as a ChannelManager.
 */
package app.parcel10

import analytics.report.EventRecord

internal class PendingRequest(val request: EventRecord) : ChannelManager()
