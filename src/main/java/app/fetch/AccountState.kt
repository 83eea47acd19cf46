package app.fetch

/** No code was found in the frame, or the frame could not be read. */
object AccountState : Cancellable()
