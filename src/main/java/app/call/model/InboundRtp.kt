/*
 * Turns a string-keyed map of inbound RTP statistics into typed numeric and text properties, then
 * writes them back out as a JSON object. Every property is parsed once, at construction, from
 * members. getState reads only those parsed values and never the map, so both directions share the
 * defaults chosen here.
 */
package app.call.model

import app.json.JSObject
import app.json.StateHolder

/**
 * Equality, hashing and copy use only members, since it is the sole constructor property. The
 * derived fields are snapshots, so changing the map after construction does not update them.
 */
data class InboundRtp(private val members: LinkedHashMap<String, String>) : StateHolder {
    /**
     * Every numeric field follows this pattern: a missing key, or text that fails to parse such as
     * "abc", yields 0. A zero therefore cannot tell an absent value from a reported one.
     */
    val jitter = members["jitter"]?.toFloatOrNull() ?: 0F
    val packetsLost = members["packetsLost"]?.toLongOrNull() ?: 0L
    val packetsReceived = members["packetsReceived"]?.toLongOrNull() ?: 0L
    val packetsDiscarded = members["packetsDiscarded"]?.toLongOrNull() ?: 0L
    val fecPacketsReceived = members["fecPacketsReceived"]?.toLongOrNull() ?: 0L
    val fecPacketsDiscarded = members["fecPacketsDiscarded"]?.toLongOrNull() ?: 0L
    val bytesReceived = members["bytesReceived"]?.toLongOrNull() ?: 0L
    val headerBytesReceived = members["headerBytesReceived"]?.toLongOrNull() ?: 0L
    /**
     * Kept as raw text, so a missing key gives an empty string instead of a number.
     */
    val lastPacketReceivedTimestamp = members["lastPacketReceivedTimestamp"] ?: ""
    val jitterBufferDelay = members["jitterBufferDelay"]?.toFloatOrNull() ?: 0F
    val jitterBufferTargetDelay = members["jitterBufferTargetDelay"]?.toFloatOrNull() ?: 0F
    val jitterBufferMinimumDelay = members["jitterBufferMinimumDelay"]?.toFloatOrNull() ?: 0F
    val jitterBufferEmittedCount = members["jitterBufferEmittedCount"]?.toLongOrNull() ?: 0L
    val totalSamplesReceived = members["totalSamplesReceived"]?.toLongOrNull() ?: 0L
    val concealedSamples = members["concealedSamples"]?.toLongOrNull() ?: 0L
    val silentConcealedSamples = members["silentConcealedSamples"]?.toLongOrNull() ?: 0L
    val concealmentEvents = members["concealmentEvents"]?.toLongOrNull() ?: 0L
    val insertedSamplesForDeceleration = members["insertedSamplesForDeceleration"]?.toFloatOrNull() ?: 0F
    val removedSamplesForAcceleration = members["removedSamplesForAcceleration"]?.toLongOrNull() ?: 0L
    val audioLevel = members["audioLevel"]?.toFloatOrNull() ?: 0F
    val totalAudioEnergy = members["totalAudioEnergy"]?.toFloatOrNull() ?: 0F
    /**
     * Parsed as a Float and then truncated, so "2.9" becomes 2L. toLongOrNull alone would reject
     * any decimal text and fall back to 0.
     */
    val totalSamplesDuration = members["totalSamplesDuration"]?.toFloatOrNull()?.toLong() ?: 0L
    val jitterBufferFlushes = members["jitterBufferFlushes"]?.toLongOrNull() ?: 0L
    val delayedPacketOutageSamples = members["delayedPacketOutageSamples"]?.toLongOrNull() ?: 0L
    val relativePacketArrivalDelay = members["relativePacketArrivalDelay"]?.toFloatOrNull() ?: 0F
    val interruptionCount = members["interruptionCount"]?.toLongOrNull() ?: 0L
    val totalInterruptionDuration = members["totalInterruptionDuration"]?.toFloatOrNull() ?: 0F

    /**
     * Builds a new JSON object on each call from the parsed fields rather than from members, so
     * unparseable inputs are passed along as their defaults.
     */
    override fun getState(): JSObject = JSObject(null as String?).apply {
            putFloat("jitter", jitter)
            // putLong takes the value first and the key second, the reverse of putFloat, so keep
            // each call's argument order when adding fields.
            putLong(packetsLost, "packetsLost")
            putLong(packetsReceived, "packetsReceived")
            putLong(packetsDiscarded, "packetsDiscarded")
            putLong(fecPacketsReceived, "fecPacketsReceived")
            putLong(fecPacketsDiscarded, "fecPacketsDiscarded")
            putLong(bytesReceived, "bytesReceived")
            putLong(headerBytesReceived, "headerBytesReceived")
            // Passes the timestamp text through unchanged, including the empty default when the
            // key was missing.
            putNonBlankString("lastPacketReceivedTimestamp", lastPacketReceivedTimestamp)
            putFloat("jitterBufferDelay", jitterBufferDelay)
            putFloat("jitterBufferTargetDelay", jitterBufferTargetDelay)
            putFloat("jitterBufferMinimumDelay", jitterBufferMinimumDelay)
            putLong(jitterBufferEmittedCount, "jitterBufferEmittedCount")
            putLong(totalSamplesReceived, "totalSamplesReceived")
            putLong(concealedSamples, "concealedSamples")
            putLong(silentConcealedSamples, "silentConcealedSamples")
            putLong(concealmentEvents, "concealmentEvents")
            putFloat("insertedSamplesForDeceleration", insertedSamplesForDeceleration)
            putLong(removedSamplesForAcceleration, "removedSamplesForAcceleration")
            putFloat("audioLevel", audioLevel)
            putFloat("totalAudioEnergy", totalAudioEnergy)
            putLong(totalSamplesDuration, "totalSamplesDuration")
            putLong(jitterBufferFlushes, "jitterBufferFlushes")
            putLong(delayedPacketOutageSamples, "delayedPacketOutageSamples")
            putFloat("relativePacketArrivalDelay", relativePacketArrivalDelay)
            putLong(interruptionCount, "interruptionCount")
            putFloat("totalInterruptionDuration", totalInterruptionDuration)
        }
}
