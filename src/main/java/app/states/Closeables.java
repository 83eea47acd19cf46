package app.states;

/**
 * What the face check hands back to its view model: nothing, a flag, loading, a title, a view state,
 * or a step's progress, retry, error or data (the subclasses under app.result3).
 */
public abstract class Closeables {
}
