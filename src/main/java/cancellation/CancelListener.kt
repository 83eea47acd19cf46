package cancellation

/** Told when the work it listens to is cancelled. */
interface CancelListener {
    fun onCancel()
}
