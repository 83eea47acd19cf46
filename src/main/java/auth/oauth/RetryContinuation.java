/*
 * Continuation object for OAuthClient.requestOAuth. On resume it stores the result, sets the sign
 * bit of label and calls requestOAuth with six null arguments and itself, returning its value
 * unchanged. savedClient and savedCallback are not written here.
 */
package auth.oauth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function1;

public final class RetryContinuation extends ContinuationImpl {
    public OAuthClient savedClient;
    public Function1 savedCallback;
    public Object result;
    public int label;
    public final OAuthClient owner;

    public RetryContinuation(OAuthClient oAuthClient, ContinuationImpl completion) {
        super(completion);
        this.owner = oAuthClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestOAuth(null, null, null, null, null, null, this);
    }
}
