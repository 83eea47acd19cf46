/*
 * Coroutine body that ends the card scan flow with a cancellation result carrying a localized
 * message. It first posts a ScanCancel under the card scan result key on the fragment, then
 * finishes the flow through the fragment's companion. It runs to completion on the first call
 * without suspending.
 */
package cardscan;

import scanview.CardScanFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.sql.CoroutineSuspendedMarker;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import app.card.ScanCancel;
import kotlinx.coroutines.CoroutineScope;

public final class CancelScanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CardScanFragment fragment;

   public CancelScanCoroutine(CardScanFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new CancelScanCoroutine(this.fragment, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CancelScanCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object value) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(value);
      CardScanFragment fragment = this.fragment;
      boolean handled = fragment.isHandled();
      // The message is resolved from resources while the fragment is still attached, before the
      // flow is finished.
      String message = fragment.getString(2131952169);
      // The same key is used by the ScanOther path, so one receiver sees either a cancellation or
      // the other outcome.
      CoroutineSuspendedMarker.setFragmentResult(fragment, "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT", new ScanCancel(message));
      // Called only after the result is posted, so the flow ends with the result already set.
      CardScanFragment.Companion.finishFlow(fragment);
      return Unit.INSTANCE;
   }
}
