/*
 * Compose content lambda that composes a container's content list with the screen ui model by
 * calling o_2.j. It does this only when Compose cannot skip the group. Every id value, 0 to 3 and
 * the default, runs identical code, so the id does not change what is composed. The composer must
 * be a ComposerImpl, because the skip checks cast to it.
 */
package app.compose2;

import D8.o_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.skeleton.SkeletonScreenUiModel;

import app.skeleton.SkeletonContainerUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewLambda implements Function2 {

    public final int id;

    public final SkeletonContainerUiModel container;

    public final SkeletonScreenUiModel uiModel;

    public PreviewLambda(SkeletonContainerUiModel container, SkeletonScreenUiModel uiModel, int id) {
        this.id = id;
        this.container = container;
        this.uiModel = uiModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                // The low two bits of the changed argument decide skipping. When they equal 2 and
                // the composer reports skipping, the group is skipped with skipToGroupEnd. For
                // example, 6 & 3 = 2, so that call may skip, while 3 & 3 = 3 always composes.
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // The container's content is read fresh on each call, and the changed mask
                    // passed on is 0.
                    o_2.j(this.container.getContent(), this.uiModel, composer, 0);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                    o_2.j(this.container.getContent(), this.uiModel, composer2, 0);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer3).getSkipping()) {
                    o_2.j(this.container.getContent(), this.uiModel, composer3, 0);
                } else {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                }
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer4).getSkipping()) {
                    o_2.j(this.container.getContent(), this.uiModel, composer4, 0);
                } else {
                    ((ComposerImpl) composer4).skipToGroupEnd();
                }
                break;
            default:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer5).getSkipping()) {
                    o_2.j(this.container.getContent(), this.uiModel, composer5, 0);
                } else {
                    ((ComposerImpl) composer5).skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
