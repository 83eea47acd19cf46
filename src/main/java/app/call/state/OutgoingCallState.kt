/*
 * Call state named "OutgoingCall" holding the RegistrationData it is built with.
 */
package app.call.state

import app.call.model.RegistrationData
import calls.CallState

class OutgoingCallState(val data: RegistrationData) : CallState("OutgoingCall", 3)
