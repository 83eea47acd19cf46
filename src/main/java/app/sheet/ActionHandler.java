package app.sheet;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

/**
 * The drawable resource lookups of the compiled composables (IconSlotLambda, ErrorScreenPreview,
 * IconButtonContent, SlotContentRenderer), with the composer passed first: Compose's
 * painterResource, a vector painter for a vector drawable and a bitmap painter otherwise, read in
 * the composition's context.
 */
public final class ActionHandler {
    private ActionHandler() {
    }

    public static Painter painterResource(Composer composer, int id) {
        return PainterResources_androidKt.painterResource(id, composer, 0);
    }

    public static Painter loadPainter(Composer composer, int id) {
        return painterResource(composer, id);
    }

    public static Painter painter(Composer composer, int id) {
        return painterResource(composer, id);
    }
}
