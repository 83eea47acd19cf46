package host

/**
 * The activity a newer-layer actor or task runs in, seen as an AppCompat activity (its lifecycle
 * scope, startActivity, results). "findAppCompatHost" returns it; the renaming gave the library
 * class this name.
 */
typealias HostActivity = androidx.appcompat.app.AppCompatActivity
