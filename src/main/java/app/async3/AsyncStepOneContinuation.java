/*
 * Holds the suspension state of AuthPathApi.cancelSms. invokeSuspend stores the resumed value in
 * result and ORs Integer.MIN_VALUE into label, which sets its top bit. It then re-enters cancelSms
 * with null arguments and itself as the continuation.
 */
package app.async3;

import app.appsettings.updater.AuthPathApi;


public final class AsyncStepOneContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthPathApi owner;
	
	public AsyncStepOneContinuation(AuthPathApi authPathApi, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.owner = authPathApi;
	}
	
    public Object result;
	
	@Override
	public final Object invokeSuspend(Object o) {
		this.result = o;
		this.label |= Integer.MIN_VALUE;
		
		return owner.cancelSms(null, null, this);
	}

    public int label;
}
