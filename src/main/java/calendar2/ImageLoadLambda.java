/*
 * Recomposition lambda that captures the arguments of one composable call and replays it. Each
 * invocation passes the stored row scope, modifier, interaction source, flags, DayState, label and
 * context to c, along with the composer and updated change flags.
 */
package calendar2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.calendar3.DayState;

public final class ImageLoadLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final int $$changed;
    public final int flags;
    public final androidx.compose.foundation.layout.RowScope dataSource;
    public final Context context;
    public final DayState spec;
    public final androidx.compose.foundation.interaction.InteractionSource theme;
    public final String label;

    public ImageLoadLambda(androidx.compose.foundation.layout.RowScope dataSource, androidx.compose.ui.Modifier modifier, androidx.compose.foundation.interaction.InteractionSource theme, int flags, DayState spec, String label, Context context, int $changed) {
        super();
        this.dataSource = dataSource;
        this.modifier = modifier;
        this.theme = theme;
        this.flags = flags;
        this.spec = spec;
        this.label = label;
        this.context = context;
        // The caller's change flags are kept so each replay can derive its own flags from them.
        this.$$changed = $changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerObject;
        ((Integer)changed).intValue();
        // Example: a stored $changed of 6 becomes 6 | 1 = 7 before updateChangedFlags runs.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The stored flags field is passed through unchanged, separately from the change flags.
        com.bumptech.glide.e_2.c(this.dataSource, this.modifier, this.theme, this.flags, this.spec, this.label, this.context, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
