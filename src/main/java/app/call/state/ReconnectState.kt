package app.call.state

import calls.CallState

/** The signalling connection is being re-established; the call state shows the reconnecting screen and stays. */
class ReconnectState : CallState("Reconnect", 3)
