/*
 * Compose content lambda whose behaviour depends on switchId. Id 0 shows a description built from
 * a string resource. Any other id invokes ContentCache.composableLambda, which wraps the id-0
 * instance, so both routes render the same description. Both routes skip when the incoming flags
 * and the composer allow it.
 */
package calendar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.sheet.EventDeleter;
import util.DescriptionComposables;

public final class ContentLambda implements Function2 {
    /**
     * The shared id-0 instance that ContentCache wraps.
     */
    public static final ContentLambda instance = new ContentLambda(0);

    public final int switchId;

    public ContentLambda(int id) {
        this.switchId = id;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.Composer composer;
        androidx.compose.runtime.Composer skippingComposer;
        switch(this.switchId) {
            case 0:
                composer = ((androidx.compose.runtime.Composer)composerObject);
                // Skip when nothing changed and the composer allows skipping.
                if((((Number)changed).intValue() & 3) == 2 && (skippingComposer = (androidx.compose.runtime.Composer)composer).getSkipping()) {
                    skippingComposer.skipToGroupEnd();
                }
                else {
                    // Example: changed 1 gives 1 & 3 = 1, not 2, so the description is composed
                    // even when the composer could skip.
                    DescriptionComposables.showDescription(null, EventDeleter.stringResource(composer, 2131951800), composer, 0);
                }

                return Unit.INSTANCE;
            default:
                composer = ((androidx.compose.runtime.Composer)composerObject);
                if((((Number)changed).intValue() & 3) == 2 && (skippingComposer = (androidx.compose.runtime.Composer)composer).getSkipping()) {
                    skippingComposer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }

                // Delegates to the cached wrapper with flags 0, which leads back to case 0 of the
                // shared instance.
                ContentCache.composableLambda.invoke(composer, 0);
                return Unit.INSTANCE;
        }
    }
}
