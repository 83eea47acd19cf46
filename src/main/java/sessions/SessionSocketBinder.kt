package sessions

/**
 * What Koin definition 6 (app.di.modules.KoinDefinitionFunction) returns once it has started the
 * [SessionSocketWatcher]; the binder is not tied to the watcher's job, and no caller reads a member
 * of it.
 */
class SessionSocketBinder
