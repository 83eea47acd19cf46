/*
 * Acts as the resumption frame for VideoEditFragment.deleteUriAsync. invokeSuspend stores the
 * resumed result, sets the sign bit of label and calls deleteUriAsync again with this frame. It
 * passes COROUTINE_SUSPENDED through unchanged and boxes any other result.
 */
package app.video2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class FramesSuspendContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final VideoEditFragment owner;

   public FramesSuspendContinuation(VideoEditFragment videoEditFragment, ContinuationImpl dVar) {
      super(dVar);
      this.owner = videoEditFragment;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      Object deleteUriAsync = VideoEditFragment.deleteUriAsync(this.owner, null, this);
      if (deleteUriAsync == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return deleteUriAsync;
      }
      return ResultBoxing.box(deleteUriAsync);
   }
}
