/*
 * Resumes PushSyncRepository.safeCall. invokeSuspend stores the delivered result, sets the label's
 * top bit and re-enters safeCall with itself. COROUTINE_SUSPENDED is passed back unchanged, and
 * any finished value goes through ResultBoxing.box.
 */
package app.push3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MappedContinuation extends ContinuationImpl {

    /**
     * cachedOwner is public so that safeCall can read and write it directly.
     */
    public PushSyncRepository cachedOwner;
    public Object result;
    public int label;

    public final PushSyncRepository owner;

    public MappedContinuation(PushSyncRepository repo, ContinuationImpl completion) {
        super(completion);
        this.owner = repo;
    }

  @Override
  public final Object invokeSuspend(Object obj) {
     Object outcome;
     this.result = obj;
     this.label |= Integer.MIN_VALUE;
     outcome = this.owner.safeCall(null, this);
    return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : app.coroutines.ResultBoxing.box(outcome);
  }
}
