/*
 * Holds the suspension state of AuthPathApi.validateSms. On resume, invokeSuspend saves the value
 * in result and sets the top bit of label. It then calls validateSms again with a null argument
 * and this continuation.
 */
package app.async3;

import app.appsettings.updater.AuthPathApi;


public final class AsyncStepThreeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthPathApi owner;
	
	public AsyncStepThreeContinuation(AuthPathApi authPathApi, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		super(continuation);
		this.owner = authPathApi;
	}
	
    public Object result;
	
	@Override
	public final Object invokeSuspend(Object o) {
		this.result = o;
		this.label |= Integer.MIN_VALUE;
		
		return owner.validateSms(null, this);
	}

    public int label;
}
