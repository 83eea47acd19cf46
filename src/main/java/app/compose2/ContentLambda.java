/*
 * Compose restart lambda that re-runs a skeleton composable with the ui model, container, index
 * and count it captured. The composer arrives as the first argument, and the second argument is
 * read but ignored. The field id picks the target: 0 calls o_2.l, and any other value calls o_2.i.
 * Both calls get the same arguments.
 */
package app.compose2;

import D8.o_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.skeleton.SkeletonScreenUiModel;

import app.skeleton.SkeletonContainerUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {

    public final int id;

    public final SkeletonScreenUiModel uiModel;

    public final SkeletonContainerUiModel container;

    public final int index;

    public final int count;

    public final int changedFlags;

    public ContentLambda(SkeletonScreenUiModel uiModel, SkeletonContainerUiModel container, int index, int count, int changedFlags, int id) {
        this.id = id;
        this.uiModel = uiModel;
        this.container = container;
        this.index = index;
        this.count = count;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The id is fixed at construction, so a given instance always calls the same target.
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // ORing 1 sets bit 0 of the stored changed mask, the bit Compose reads as forced
                // recomposition, before updateChangedFlags rewrites the mask for the restarted
                // call.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                o_2.l(this.uiModel, this.container, this.index, this.count, composer, changed);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                o_2.i(this.uiModel, this.container, this.index, this.count, composer2, changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}
