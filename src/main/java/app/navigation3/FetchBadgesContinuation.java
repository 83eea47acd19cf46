/*
 * Resumption frame for BadgesRepositoryImpl.fetchBadges. It saves the result, flags the label and
 * calls fetchBadges again.
 */
package app.navigation3;

public final class FetchBadgesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final BadgesRepositoryImpl repository;
    public Object result;
    public int label;

    public FetchBadgesContinuation(BadgesRepositoryImpl repository, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {

        super(previous);
        this.repository = repository;

    }

    @Override
    public final Object invokeSuspend(Object o) {

        this.result = o;
        this.label |= 0x80000000;
        Object outcome = this.repository.fetchBadges(null, this);
        // The suspended marker passes through untouched so the caller keeps waiting. A finished
        // outcome is wrapped by ResultBoxing.box first.
        return outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : app.coroutines.ResultBoxing.box(outcome);

    }
}
