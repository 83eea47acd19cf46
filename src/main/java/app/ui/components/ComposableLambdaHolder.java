package app.ui.components;

/**
 * Holds the one composable wrapper around the empty content so every user shares it.
 */
public abstract class ComposableLambdaHolder {
    public static final N0.b_2 composableLambda;

    static {
        ComposeSkipLambda skipLambda = ComposeSkipLambda.INSTANCE;
        // The number is the lambda's fixed group key; changing it breaks how Compose matches this
        // group across recompositions.
        composableLambda = new N0.b_2(1654743988, skipLambda, false);
    }
}
