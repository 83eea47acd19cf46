/*
 * Sheet content lambda that renders a week calendar. When it cannot skip, it reads the first
 * visible index from the repository and remembers a composable built around DayCellComposable. It
 * then calls ParcelHelpers.WeekCalendar with the navigator, state map, callbacks, context and that
 * composable.
 */
package calendar2;

import android.content.Context;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.picker3.UiState;
import app.picker3.LoadSuccess;
import app.functions2.SextFunction;
import app.keys2.ParcelHelpers;

public final class SheetContentLambda implements Function2 {
    public final Object state;
    public final String title;
    public final UiState repository;
    public final Function1 onResult;
    public final SextFunction router;
    public final Context context;
    public final MutableInteractionSource shape;
    public final SnapshotStateList navigator;
    public final MutableState navController;
    public final String subtitle;

    public SheetContentLambda(UiState repository, SnapshotStateList navigator, Map state, Function1 onResult, MutableState navController, Context context, SextFunction router, String title, String subtitle, MutableInteractionSource shape) {
        super();
        this.repository = repository;
        this.navigator = navigator;
        this.state = state;
        this.onResult = onResult;
        this.navController = navController;
        this.context = context;
        this.router = router;
        this.title = title;
        this.subtitle = subtitle;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer)composerObject;
        ComposerImpl skippingComposer;
        // Skip when nothing changed and the composer allows skipping.
        if((((Number)changed).intValue() & 3) == 2 && (skippingComposer = (ComposerImpl)composer).getSkipping()) {
            skippingComposer.skipToGroupEnd();
        }
        else {
            // The repository must be a LoadSuccess; any other UiState throws ClassCastException
            // here.
            Integer firstVisibleIndex = ((LoadSuccess)this.repository).firstVisibleIndex;
            Function1 onResult = this.onResult;
            Context context = this.context;
            // rememberComposableLambda keeps one instance per call site across recompositions, so
            // the day-cell content captures the router, callback, title, subtitle, shape and
            // context.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(766150116, true, new DayCellComposable(this.router, onResult, this.title, this.subtitle, this.shape, context), composer);
            ComposableLambda defaultContent = DefaultContentCache.composableLambda;
            Object state = this.state;
            // Passes a fixed flag constant; DialogContentLambda passes the constant plus one
            // through updateChangedFlags.
            ParcelHelpers.WeekCalendar(this.navigator, firstVisibleIndex, ((Map)state), onResult, this.navController, context, content, composer, 113246208);
        }

        return Unit.INSTANCE;
    }
}
