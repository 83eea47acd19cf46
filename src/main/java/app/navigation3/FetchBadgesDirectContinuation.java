/*
 * Frame that lets BadgesRepositoryImpl.fetchBadgesDirect resume after suspending. invokeSuspend
 * stores the result, sets the label's top bit and calls the method again with itself.
 */
package app.navigation3;

public final class FetchBadgesDirectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final BadgesRepositoryImpl repository;
    public Object result;
    public int label;

    public FetchBadgesDirectContinuation(BadgesRepositoryImpl repository, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {

        super(previous);
        this.repository = repository;

    }

    @Override
    public final Object invokeSuspend(Object o) {

        this.result = o;
        this.label |= 0x80000000;
        Object outcome = this.repository.fetchBadgesDirect(null, this);

        // Only a real completion is boxed. The COROUTINE_SUSPENDED marker must be returned as is,
        // because wrapping it would hide the suspension from the caller.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {

            return outcome;

        } else {

            return app.coroutines.ResultBoxing.box(outcome);

        }
    }
}
