/*
 * Holds the suspension state of AuthPathApi.sendSmsOrSetPincode. invokeSuspend records the resumed
 * value in result and ORs Integer.MIN_VALUE into label. It then re-enters sendSmsOrSetPincode with
 * a null argument and itself as the continuation.
 */
package app.async3;

import app.appsettings.updater.AuthPathApi;

public final class AsyncStepTwoContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthPathApi owner;
    
    public AsyncStepTwoContinuation(AuthPathApi authPathApi, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = authPathApi;
    }

    public Object result;
    
    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;

        return owner.sendSmsOrSetPincode(null, this);
    }

    public int label;
}
