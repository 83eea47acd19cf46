/*
 * Keeps one shared ComposableLambda, created at class load, whose body is the ComposeSkipLambda
 * singleton.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda composableLambda;

    static {
        ComposeSkipLambda skipLambda = ComposeSkipLambda.INSTANCE;
        // Passes false as the tracked flag, so all users of the holder share this one instance and
        // body.
        composableLambda = ComposableLambdaKt.composableLambdaInstance(1654743988, false, skipLambda);
    }
}
