/*
 * Compose restart lambda that re-runs a skeleton composable over the captured component list and
 * ui model. It reads the composer from the first argument and ignores the value of the second. An
 * id of 0 calls o_2.k, and any other id calls o_2.j.
 */
package app.compose2;

import D8.o_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.skeleton.SkeletonScreenUiModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListLambda implements Function2 {

    public final int id;

    public final SkeletonScreenUiModel uiModel;

    public final List components;

    // The third argument is accepted but not stored.
    public ListLambda(List components, SkeletonScreenUiModel uiModel, int flags, int id) {
        this.id = id;
        this.components = components;
        this.uiModel = uiModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.id) {
            case 0:
                // Both branches pass updateChangedFlags(1), a mask with only bit 0 set, so nothing
                // from the original call's changed flags reaches the restarted call.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                o_2.k(this.components, this.uiModel, composer, changed);
                break;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                o_2.j(this.components, this.uiModel, composer, changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}
