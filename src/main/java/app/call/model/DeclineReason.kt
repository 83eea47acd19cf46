package app.call.model

/** Why a call was declined: the Declined call-log event sends its name under "reason". */
enum class DeclineReason
