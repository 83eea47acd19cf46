package calendar2;

/**
 * Holds one composable lambda, built once at class load, that wraps ContentLambda.instance.
 */
public abstract class ContentCache {
    public static final N0.b_2 composableLambda;

    static {
        ContentLambda content = ContentLambda.instance;
        composableLambda = new N0.b_2(-1041831747, content, false);
    }
}
