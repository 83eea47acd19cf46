/*
 * Outgoing-call setup state holding a nullable peer and a nested CallState.
 */
package app.call.state

import calls.CallState as CallSetupState
import app.chat.model2.DeepLink2
import calls.CallState

class InitOutgoingCallState(
    @JvmField val peer: DeepLink2?,
    @JvmField val state: CallSetupState
) : CallState("InitOutgoingCall", 3)
