package session

/**
 * Counts the time a session has run (app.ui.tasks.TaskRunnable's last kind marks its [host]'s
 * controller expired once five minutes have passed and starts the count over).
 */
class SessionTracker(val host: SessionHost) {

    var elapsedMs: Long = 0L
}
