package app.scope

import app.di.ScopeHandle

/** The messenger screens' hold on their dependency container (app.factory.ServiceLocator.scope). */
object Scopes {
    /** Called when a messenger screen's view is destroyed: the container drops its shared instances. */
    @JvmStatic
    fun release(scope: ScopeHandle) = scope.release()
}
