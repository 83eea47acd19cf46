package app.security2

/**
 * Carries the entered PIN code as a ChannelManager subtype.
 */
class PincodeInput(val pincode: String) : ChannelManager()
