/*
 * Coroutine body that deletes the file behind a preview image's uri and returns the outcome
 * directly, without catching exceptions. invoke builds a fresh instance through create and runs
 * invokeSuspend at once, and the body never suspends.
 */
package camera;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.picker.PreviewImage;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.webconfig.ActionExecutor;

public final class DeleteImageLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final PreviewImage image;

   public DeleteImageLambda(PreviewImage image, Continuation completion) {
      super(2, completion);
      this.image = image;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The scope argument is not stored, because the body never uses it.
      return new DeleteImageLambda(this.image, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DeleteImageLambda) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(value);
      Uri uri = this.image.uri;
      // Gives Boolean true or false from File.delete, or null when the image has no uri; any
      // exception propagates to the caller.
      return uri != null ? Boolean.valueOf(ActionExecutor.toFile(uri).delete()) : null;
   }
}
