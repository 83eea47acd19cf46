/*
 * Recomposition lambda that captures every argument of ParcelHelpers.WeekCalendar. Each invocation
 * calls WeekCalendar again with those captured values, the current composer and a flag value
 * derived from a fixed constant.
 */
package calendar2;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.keys2.ParcelHelpers;

public final class DialogContentLambda implements Function2 {
    public final SnapshotStateList navigator;
    public final MutableState navController;
    public final Context context;
    public final ComposableLambda content;
    public final Object params;
    public final Function1 onResult;
    public final Integer tabIndex;

    /**
     * Stores the captured arguments for later replay; params is kept as a Map.
     */
    public DialogContentLambda(SnapshotStateList navigator, Integer tabIndex, Map params, Function1 onResult, MutableState navController, Context context, ComposableLambda content, int $changed) {
        super();
        ComposableLambda defaultContent = DefaultContentCache.composableLambda;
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
        Composer composer = (Composer)composerObject;
        ((Integer)changed).intValue();
        // The flags come from a fixed constant, not from the incoming changed value.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(113246209);
        Object params = this.params;
        ComposableLambda content = this.content;
        ComposableLambda defaultContent = DefaultContentCache.composableLambda;
        // Re-enters WeekCalendar with the captured content lambda rather than
        // DefaultContentCache's instance.
        ParcelHelpers.WeekCalendar(this.navigator, this.tabIndex, ((Map)params), this.onResult, this.navController, this.context, content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
