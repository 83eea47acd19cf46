package app.host

/**
 * The newer screens' AppCompat activity under another name (see host.HostActivity): its callers
 * take it as a context, its fragment manager or the activity a task opens a screen on.
 */
typealias HostActivity = host.HostActivity
