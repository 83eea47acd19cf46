/*
 * Coroutine body that deletes the file behind a preview image's uri and reports, rather than
 * rethrows, any exception raised while doing so. create builds a fresh instance for the same image
 * and stores the launching scope. invoke chains create with invokeSuspend. invokeSuspend runs the
 * delete in place and never returns the suspended marker.
 */
package camera;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.keys2.ParcelHelpers;
import app.picker.PreviewImage;
import kotlin.Result;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.webconfig.ActionExecutor;

public final class DeleteImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final PreviewImage image;

   public DeleteImageCoroutine(PreviewImage image, Continuation completion) {
      super(2, completion);
      this.image = image;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      DeleteImageCoroutine coroutine = new DeleteImageCoroutine(this.image, completion);
      // The scope is kept so invokeSuspend can hand it to the error handler lookup.
      coroutine.scope = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DeleteImageCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the resume value is a failure; on a first run it is Unit.
      ResultKt.throwOnFailure(value);
      CoroutineScope scope = (CoroutineScope) this.scope;
      PreviewImage image = this.image;
      // Deletes the image file; a failure is only logged.
      Object outcome;
      try {
         Result.Companion companion = Result.Companion;
         Uri uri = image.uri;
         // A null uri yields null and skips deletion, and a delete that returns false is not
         // treated as an error.
         outcome = uri != null ? Boolean.valueOf(ActionExecutor.toFile(uri).delete()) : null;
      } catch (Throwable e) {
         Result.Companion companion = Result.Companion;
         // Any throwable from toFile or delete is captured as a Result failure instead of escaping
         // the coroutine.
         outcome = ResultKt.createFailure(e);
      }
      Throwable error = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
      if (error != null) {
         ParcelHelpers.wrapClassOf(scope).onError(error);
      }
      // The outcome is dropped, so a successful, refused or failed delete all end with Unit here.
      return Unit.INSTANCE;
   }
}
