package app.services.ui;

public abstract class ComposableSingletons {
    /**
     * Wraps the skipper once as a shared composable so callers need no new instance.
     */
    public static final N0.b_2 composableLambda = new N0.b_2(-1163750014, RecomposeSkipper.instance, false);
}
