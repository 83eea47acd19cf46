/*
 * Holds one ComposableLambda, built once at class load, whose body is the shared RecomposeSkipper
 * instance.
 */
package app.services.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(-1163750014, false, RecomposeSkipper.instance);
}
