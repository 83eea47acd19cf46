/*
 * Holds the call id, call info and analytics map, plus optional timeout and identity fields.
 * logsData falls back to MapUtils.defaultMap() when omitted.
 */
package app.call.model

import maps.MapUtils

data class RegistrationData(
    val callId: String,
    val timeoutInSec: Long?,
    val username: String?,
    val displayName: String?,
    val proxy: String?,
    val callInfo: CallInfo,
    val notificationData: CallNotificationData?,
    val analyticsData: Map<String, String>,
    val logsData: Map<String, String> = MapUtils.defaultMap(),
)
