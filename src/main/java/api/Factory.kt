package api

/**
 * Builds one API object on demand: the app bootstrap receives its API providers (the black-screen
 * alert API, the permission prompt API, the config provider) as factories and keeps them as plain
 * `() -> Any?`, calling them only when the object is first needed.
 */
fun interface Factory : () -> Any? {
    /** Creates (or returns) the API object this factory stands for. */
    override fun invoke(): Any?
}
