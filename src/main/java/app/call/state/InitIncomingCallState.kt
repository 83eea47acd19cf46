/*
 * Call state named "InitIncomingCall" holding the RegistrationData it is built with.
 */
package app.call.state

import app.call.model.RegistrationData
import calls.CallState

class InitIncomingCallState(val data: RegistrationData) : CallState("InitIncomingCall", 3)
