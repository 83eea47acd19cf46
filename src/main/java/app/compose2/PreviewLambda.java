package app.compose2;

import D8.o_2;

import F0.Composer;
import F0.ComposerImpl;

import app.skeleton.SkeletonScreenUiModel;

import app.skeleton2.SkeletonContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable callback that renders the container's components with the model. All ids run the same
 * body.
 */
public final class PreviewLambda implements Function2 {

    public final int id;

    public final SkeletonContainer container;

    public final SkeletonScreenUiModel uiModel;

    public PreviewLambda(SkeletonContainer container, SkeletonScreenUiModel uiModel, int id) {
        this.id = id;
        this.container = container;
        this.uiModel = uiModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                // Low bits equal to 2 mean nothing changed. If the composer can skip, it skips;
                // otherwise the list is drawn with flags 0.
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).y()) {
                    o_2.j(this.container.components, this.uiModel, composer, 0);
                } else {
                    ((ComposerImpl) composer).M();
                }
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer2).y()) {
                    o_2.j(this.container.components, this.uiModel, composer2, 0);
                } else {
                    ((ComposerImpl) composer2).M();
                }
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer3).y()) {
                    o_2.j(this.container.components, this.uiModel, composer3, 0);
                } else {
                    ((ComposerImpl) composer3).M();
                }
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer4).y()) {
                    o_2.j(this.container.components, this.uiModel, composer4, 0);
                } else {
                    ((ComposerImpl) composer4).M();
                }
                break;
            default:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer5).y()) {
                    o_2.j(this.container.components, this.uiModel, composer5, 0);
                } else {
                    ((ComposerImpl) composer5).M();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
