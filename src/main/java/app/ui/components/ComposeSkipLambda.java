package app.ui.components;

import F0.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stateless content lambda shared through INSTANCE; it emits nothing.
 */
public final class ComposeSkipLambda implements Function2 {
    public static final ComposeSkipLambda INSTANCE = new ComposeSkipLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        F0.l_2 composer = (F0.l_2) obj;
        int changed = ((Number) obj2).intValue();
        // Empty content: only skips its group when nothing changed.
        if ((changed & 3) == 2) {
            p_2 composerImpl = (p_2) composer;
            if (composerImpl.y()) {
                composerImpl.M();
            }
        }
        return Unit.INSTANCE;
    }
}
