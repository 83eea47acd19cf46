/*
 * Resumption frame for the static AppBootstrap.buildOrganizationInfo. Besides the result and
 * label, it keeps an appId, a token and a second AppBootstrap reference so the method can continue
 * with them after suspending.
 */
package app.navigation3;

public final class TokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final AppBootstrap client;
    public String appId;
    public String token;
    public Object result;
    public int label;
    public AppBootstrap client2;

    public TokenContinuation(AppBootstrap client, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {
        super(previous);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        Object outcome = AppBootstrap.buildOrganizationInfo(this.client, null, null, null, this);
        // The suspended marker is returned unchanged. A finished outcome is boxed via
        // ResultBoxing.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return app.coroutines.ResultBoxing.box(outcome);
    }
}
