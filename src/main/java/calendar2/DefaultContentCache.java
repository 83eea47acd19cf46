package calendar2;

/**
 * Holds one composable lambda, built once at class load, that wraps DayLayoutContent.instance.
 */
public abstract class DefaultContentCache {
    public static final N0.b_2 composableLambda;

    static {
        DayLayoutContent instance = DayLayoutContent.instance;
        composableLambda = new N0.b_2(318673067, instance, false);
    }
}
