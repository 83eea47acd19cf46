package app.core

/**
 * The call machine whose transitionTo ClearContinuation re-enters. Only that continuation names it
 * (it keeps the machine and a [BaseInteractor] state across the suspension), so only that member is
 * known here.
 */
abstract class CacheDirProvider {

    /** Moves the machine to [next]; null resumes a transition from its saved state. */
    abstract suspend fun transitionTo(next: BaseInteractor?): Any?
}
