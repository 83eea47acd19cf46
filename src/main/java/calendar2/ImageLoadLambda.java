package calendar2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.calendar3.DayState;

/**
 * Restart lambda that re-invokes the same composable with the arguments captured at the first
 * call.
 */
public final class ImageLoadLambda implements Function2 {
    public final R0.o_2 modifier;
    public final int $$changed;
    public final int flags;
    public final o0.k0_2 dataSource;
    public final Context context;
    public final DayState spec;
    public final n0.k_2 theme;
    public final String label;

    public ImageLoadLambda(o0.k0_2 dataSource, R0.o_2 modifier, n0.k_2 theme, int flags, DayState spec, String label, Context context, int $changed) {
        this.dataSource = dataSource;
        this.modifier = modifier;
        this.theme = theme;
        this.flags = flags;
        this.spec = spec;
        this.label = label;
        this.context = context;
        this.$$changed = $changed;
        super();
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        F0.l_2 composer = (F0.l_2)composerObject;
        ((Integer)changed).intValue();
        // Setting bit 0 forces recomposition of the call before the flags are passed through
        // F0.d_2.Y.
        int updatedFlags = F0.d_2.Y(this.$$changed | 1);
        com.bumptech.glide.e_2.c(this.dataSource, this.modifier, this.theme, this.flags, this.spec, this.label, this.context, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
