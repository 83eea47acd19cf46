package callmodel

/**
 * The call-log event types CallOrchestrator logs through CallEvent3: [REGISTRATION_TIME_MS] is the
 * "Registered" event (its value goes under "registrationTime"), [STARTED] the plain "Call" event.
 */
object JanusStateChapter {
    const val STARTED = 2
    const val REGISTRATION_TIME_MS = 11
}
