/*
 * Holds one composable wrapper around ContentLambda.instance, created once when the class is
 * initialized.
 */
package calendar2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ContentCache {
    public static final ComposableLambda composableLambda;

    static {
        ContentLambda content = ContentLambda.instance;
        composableLambda = ComposableLambdaKt.composableLambdaInstance(-1041831747, false, content);
    }
}
