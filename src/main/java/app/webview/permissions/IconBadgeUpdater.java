/*
 * Kotlin suspend lambda that pushes a badge count into an IconBadge view. create clones it with
 * the same view and count, and invoke runs that clone. invokeSuspend builds an IconBadgeUiModel
 * and hands it to the view in one step, with no suspension. The CoroutineScope it receives is not
 * used.
 */
package app.webview.permissions;

import app.badge.IconBadgeUiModel;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kz.garroro.core_ui.common.views.icon_badge.view.IconBadge;

public final class IconBadgeUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final IconBadge $iconView;
    public final int $count;

    public IconBadgeUpdater(IconBadge $iconView, int $count, Continuation $completion) {
        super(2, $completion);
        this.$iconView = $iconView;
        this.$count = $count;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new IconBadgeUpdater(this.$iconView, this.$count, $completion);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> $completion) {
        return ((IconBadgeUpdater) create(coroutineScope, $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure the coroutine was resumed with is rethrown before the view is touched.
        ResultKt.throwOnFailure($result);
        // Only the last argument varies between runs; the first three are fixed values written
        // into every model.
        IconBadgeUiModel iconBadgeUiModel = new IconBadgeUiModel(2131231261, 2131099746, 2131099668, this.$count);
        this.$iconView.setData(iconBadgeUiModel);
        return Unit.INSTANCE;
    }
}
