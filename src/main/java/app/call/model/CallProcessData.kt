/*
 * Immutable call snapshot: state, source, identifiers, phone, optional starter and three
 * permission or consent flags.
 */
package app.call.model

import calls.CallState

data class CallProcessData(
    val state: CallState,
    val source: String,
    val id: String,
    val phone: String,
    val startedBy: String?,
    val hasMicrophonePermission: Boolean,
    val hasFsiPermission: Boolean,
    val hasConsent: Boolean,
)
