/*
 * Holds one shared composable lambda that runs the ErrorScreenPreview singleton; it is created
 * under a fixed key with tracking off.
 */
package permissions;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableHolder {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(1534129411, false, ErrorScreenPreview.INSTANCE);
}
