/*
 * Holds one composable wrapper around DayLayoutContent.instance, created once at class
 * initialization and read by the calendar lambdas.
 */
package calendar2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DefaultContentCache {
    public static final ComposableLambdaImpl composableLambda;

    static {
        DayLayoutContent instance = DayLayoutContent.instance;
        composableLambda = new ComposableLambdaImpl(318673067, false, instance);
    }
}
