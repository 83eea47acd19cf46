/*
 * Draws one composable body. It fills all available space with a clickable area whose click
 * handler wraps the popup-menu dialog, then places MessengerPopupMenuContent inside that area
 * through SpacerComposable. The composer and change flags come in as the two invoke arguments. All
 * the constructor values are passed on unchanged to the inner content.
 */
package app.comments;

import androidx.compose.runtime.Composer;
import runtime.ComposeSentinels;
import androidx.compose.runtime.ComposerImpl;
import app.days.DayList;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.core.auth.DeferredValueProvider;
import app.flow.collect2.ContentState;
import androidx.compose.ui.unit.Density;
import app.surface.SpacerComposable;

import androidx.compose.foundation.layout.SizeKt;
import layout.ComposeCalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FillButtonContentLambda implements Function2 {
    public final PositionedItem content;
    public final float width;
    public final Density modifier;
    public final MessengerPopupMenuDialog callback;
    public final DayList rowState;
    public final ContentState density;

    public FillButtonContentLambda(float width, Density modifier, DayList rowState, PositionedItem content, MessengerPopupMenuDialog callback, ContentState density) {
        this.callback = callback;
        this.modifier = modifier;
        this.density = density;
        this.width = width;
        this.content = content;
        this.rowState = rowState;
    }

    @Override
    public final Object invoke(Object composer, Object modifier) {
        Composer composer2 = (Composer) composer;
        // The work is skipped only when the low two bits of the flags equal 2 and the composer
        // reports skipping. For example, flags 6 give 6 & 3 = 2, so if skipping is on the group
        // ends at once and nothing is redrawn. Flags 7 give 3, so the body always runs.
        if ((((Number) modifier).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer2;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        Modifier fill = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
        ComposerImpl composerImpl = (ComposerImpl) composer2;
        // Remembers the click handler, recreated only when the dialog changes.
        composerImpl.startReplaceGroup(-1094595774);
        MessengerPopupMenuDialog dialog = this.callback;
        boolean changed = composerImpl.changed(dialog);
        Object remembered = composerImpl.rememberedValue();
        // A new DeferredValueProvider is made on the first composition, when the slot still holds
        // the EMPTY sentinel, or whenever changed reports a different dialog. Otherwise the stored
        // handler is reused, so clickable receives the same function object across recompositions.
        if (changed || remembered == ComposeSentinels.EMPTY) {
            remembered = new DeferredValueProvider(dialog, 26);
            composerImpl.updateRememberedValue(remembered);
        }
        Function0 onClick = (Function0) remembered;
        composerImpl.endReplaceGroup();
        Modifier fillModifier = ComposeCalls.clickable(fill, false, null, onClick, 7);
        // The inner content is wrapped in a composableLambda with a fixed key, so it keeps its
        // identity across recompositions. Its six inputs are copied from this object's fields and
        // the remembered dialog.
        SpacerComposable.show(fillModifier, null, ComposableLambdaKt.composableLambda(composerImpl, -1947535087, true, new MessengerPopupMenuContent(this.width, this.modifier, this.rowState, this.content, dialog, this.density)), composerImpl, 3072, 6);
        return Unit.INSTANCE;
    }
}
