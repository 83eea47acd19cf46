package chatstate

/** A chat job failed and the error handler left it to the screen. */
class FailedState(@JvmField val error: Exception) : AttributeChangeListener()
