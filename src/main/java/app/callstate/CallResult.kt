package app.callstate

import calls.CallState

/**
 * A step of the outgoing call's process as the calls flow reports it: the state the process is
 * started (and re-run) with, [InitOutgoingCallState.state][app.call.state.InitOutgoingCallState],
 * whose value the call log writes as "processState" (InitCallProcessEvent). The calls dialogs
 * (consent, info, result) are answered with one (CallsFlow.onConsentResult, onInfoResult,
 * onDialogResult).
 */
class CallResult(name: String) : CallState(name, 3)
