/*
 * A composable body with no content. It skips to the group end when the low two bits of the
 * changed flags equal 2 and the composer is skipping; otherwise it just returns Unit.
 */
package app.services.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeSkipper implements Function2 {
    public static final RecomposeSkipper instance = new RecomposeSkipper();

    @Override
    public Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        if (((((Number) flags).intValue() & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
