package repliesintent

/** What the transfer replies screen asks its MessengerRepliesViewModel to do (handleIntent). */
sealed interface RepliesIntent

/** The first load of the transfer quick replies. */
object LoadRepliesIntent : RepliesIntent

/** A load again after a failure or on the user's request; it runs the same full load. */
object ReloadRepliesIntent : RepliesIntent
