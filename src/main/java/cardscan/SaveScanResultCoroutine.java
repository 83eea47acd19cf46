/*
 * Coroutine body that closes the card scan flow with the ScanOther outcome. It posts the ScanOther
 * singleton as the fragment result under the card scan result key, then calls finishFlow for the
 * fragment. Nothing suspends, so it completes on its first invokeSuspend call.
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
import app.cardscan.ScanOther;
import kotlinx.coroutines.CoroutineScope;

public final class SaveScanResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final CardScanFragment fragment;

	public SaveScanResultCoroutine(CardScanFragment fragment, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		// The scope is not stored, because the body never uses it.
		return new SaveScanResultCoroutine(this.fragment, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((SaveScanResultCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object value) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(value);
		ScanOther result = ScanOther.INSTANCE;
		CardScanFragment fragment = this.fragment;
		// Uses the same key as the cancel path, so a single listener receives either outcome.
		CoroutineSuspendedMarker.setFragmentResult(fragment, "kz.garroro.mobile.core_common.cardscan.view#CARD_SCAN_RESULT", result);
		// Runs after the result is posted, so the result is in place before the flow finishes.
		CardScanFragment.Companion.finishFlow(fragment);
		return Unit.INSTANCE;
	}
}
