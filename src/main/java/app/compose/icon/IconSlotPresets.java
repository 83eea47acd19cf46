/*
 * Wraps the two shared IconSlotLambda instances in ComposableLambda objects. Each uses a fixed
 * integer key with tracking turned off.
 */
package app.compose.icon;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class IconSlotPresets {
    public static final ComposableLambda primaryLambda = ComposableLambdaKt.composableLambdaInstance(-1911979556, false, IconSlotLambda.primaryContent);
    public static final ComposableLambda secondaryLambda = ComposableLambdaKt.composableLambdaInstance(804300406, false, IconSlotLambda.secondaryContent);
}
