package callbacks

/** The newer screens' activity-result callback under another name (see app.callback4.ActivityResultCallback). */
typealias ActivityResultCallback = app.callback4.ActivityResultCallback
