/*
 * Continuation that resumes AppUtils.fetch on its owner after a suspension. invokeSuspend stores
 * the resumed value, sets the resume mark in label, and calls fetch again with null arguments and
 * itself. A suspended marker is passed back unchanged; any other result is boxed.
 */
package app.geo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

import app.sheets2.AppUtils;

public final class UrlFetchContinuation
	extends ContinuationImpl {
	public AppUtils savedReceiver;
	public Object result;
	public int label;
	public final AppUtils owner;

	public UrlFetchContinuation(AppUtils owner, ContinuationImpl completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit marks that the suspended call is being resumed.
		this.label |= 0x80000000;
		Object obj = this.owner.fetch(null, null, this);
		if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) return obj;
		return ResultBoxing.box(obj);
	}
}
