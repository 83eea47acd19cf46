package calendar2;

import android.content.Context;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.keys2.ParcelHelpers;

/**
 * Restart lambda that calls WeekCalendar again with the arguments it captured.
 */
public final class DialogContentLambda implements Function2 {
    public final P0.s_2 navigator;
    public final F0.c0_2 navController;
    public final Context context;
    public final N0.b_2 content;
    public final Object params;
    public final Function1 onResult;
    public final Integer tabIndex;

    /**
     * The $changed argument is not stored; invoke uses a fixed mask instead.
     */
    public DialogContentLambda(P0.s_2 navigator, Integer tabIndex, Map params, Function1 onResult, F0.c0_2 navController, Context context, N0.b_2 content, int $changed) {
        super();
        N0.b_2 defaultContent = DefaultContentCache.composableLambda;
        this.navigator = navigator;
        this.tabIndex = tabIndex;
        this.params = params;
        this.onResult = onResult;
        this.navController = navController;
        this.context = context;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        F0.l_2 composer = (F0.l_2)composerObject;
        ((Integer)changed).intValue();
        // 113246209 is 113246208 with bit 0 set, so the restarted call is forced to recompose.
        int updatedFlags = F0.d_2.Y(113246209);
        Object params = this.params;
        N0.b_2 content = this.content;
        N0.b_2 defaultContent = DefaultContentCache.composableLambda;
        ParcelHelpers.WeekCalendar(this.navigator, this.tabIndex, ((Map)params), this.onResult, this.navController, this.context, content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
