package actor

/** The newer screens' activity-result callback under another name (see app.callback4.ActivityResultCallback). */
typealias ActorCallback = app.callback4.ActivityResultCallback
