/*
 * Coroutine body that deletes the file behind a given uri and reports any exception to a handler
 * looked up from the launching scope. It hands the outcome to ResultBoxing.box and makes that
 * value its result. create stores the scope for invokeSuspend, invoke creates a fresh instance and
 * runs it immediately, and the body never suspends.
 */
package camera;

import app.coroutines.ResultBoxing;
import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.keys2.ParcelHelpers;
import kotlin.Result;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.webconfig.ActionExecutor;

public final class DeleteUriCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final Uri uri;

   public DeleteUriCoroutine(Uri uri, Continuation completion) {
      super(2, completion);
      this.uri = uri;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      DeleteUriCoroutine coroutine = new DeleteUriCoroutine(this.uri, completion);
      // Stored here because invokeSuspend needs the scope to find the error handler.
      coroutine.scope = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DeleteUriCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(value);
      CoroutineScope scope = (CoroutineScope) this.scope;
      // Deletes the file behind the uri; a failure is logged and returned as a failed result.
      Object outcome;
      try {
         Result.Companion companion = Result.Companion;
         Uri uri = this.uri;
         // A null uri gives a null outcome without touching the file system; otherwise the Boolean
         // from File.delete is kept.
         outcome = uri != null ? Boolean.valueOf(ActionExecutor.toFile(uri).delete()) : null;
      } catch (Throwable e) {
         Result.Companion companion = Result.Companion;
         // The exception is captured as a Result failure, so it can be both reported and returned.
         outcome = ResultKt.createFailure(e);
      }
      Throwable error = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
      if (error != null) {
         ParcelHelpers.wrapClassOf(scope).onError(error);
      }
      // The raw outcome is passed to ResultBoxing.box, and that value becomes the coroutine's
      // result instead of Unit: a Boolean, null, or the failure object.
      return ResultBoxing.box(outcome);
   }
}
