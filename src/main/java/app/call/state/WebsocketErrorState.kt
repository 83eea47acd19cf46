package app.call.state

import calls.CallState

/** The signalling websocket failed with [message]; the call state finishes the call with a CallWebsocketConnectionException. */
class WebsocketErrorState(val message: String?) : CallState("WebsocketError", 3)
