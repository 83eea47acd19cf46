/*
 * Composable body with no content that reads the Composer and change-flag integer it is called
 * with. When the flags show nothing changed and the composer is skipping, it skips to the group
 * end; in every case it returns Unit.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeSkipLambda implements Function2 {
    public static final ComposeSkipLambda INSTANCE = new ComposeSkipLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument must be a Number. Only its low two bits are tested: 6 (binary 110)
        // gives 2 and can skip, while 7 gives 3 and cannot.
        int changed = ((Number) obj2).intValue();
        // Empty content: only skips its group when nothing changed.
        if ((changed & 3) == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
