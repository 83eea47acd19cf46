package app.states;

/**
 * What the face check hands back to its view model: nothing, a flag, loading, a title, a view state,
 * or a step's progress, retry, error or data (the subclasses under app.result3).
 */
public abstract class Closeables {

    /** The messenger's container release under the name the sub-history screen calls it by (app.scope.Scopes). */
    public static void release(app.di.ScopeHandle scope) {
        scope.release();
    }
}
