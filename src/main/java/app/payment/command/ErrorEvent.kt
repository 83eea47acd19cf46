package app.payment.command

/**
 * The gateway answered with an error object ({"error": {"code", "msg"}}), or its message could
 * not be read (code -1).
 */
data class ErrorEvent(val code: Int, val message: String?) : SignalingEvent()
