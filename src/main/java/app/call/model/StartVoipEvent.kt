/*
 * CallEvent named StartVoip whose only added state is the registration data.
 */
package app.call.model

class StartVoipEvent(val voipData: RegistrationData) : CallEvent("StartVoip")
