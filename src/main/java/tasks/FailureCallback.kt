package tasks

/** Told that a task failed, with the exception it failed with (may be null). */
interface FailureCallback {
    fun onFailure(exception: Exception?)
}
