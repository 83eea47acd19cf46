/*
 * Stateless composable body, shared as a singleton, that draws one icon from a painter resource
 * tinted with a color resource, or skips when Compose allows it.
 */
package permissions;

import icons.Icon2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.sheet.ActionHandler;
import app.sheet.ColorTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorScreenPreview implements Function2 {
    public static final ErrorScreenPreview INSTANCE = new ErrorScreenPreview();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips only when the low two bits of the second argument equal 2 and the composer reports
        // it is skipping; for example, flags 6 give 6 & 3 = 2. Otherwise it draws the icon.
        if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            Icon2.draw(ActionHandler.loadPainter(composer, 2131231275), null, null, ColorTheme.loadColor(composer, 2131099668), composer, 48, 4);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
