/*
 * Continuation for ApiClient.requestAndParse. invokeSuspend stores the resumed value, marks label
 * and calls requestAndParse again with this object. A suspension marker is returned unchanged, and
 * any other result is boxed with ResultBoxing.box.
 */
package app.coroutines7;



import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;
import app.network.api.ApiClient;

public final class WalletSourceContinuation extends ContinuationImpl {
    public ApiClient callback;
    public Function1 function;
    public int label;
    public final ApiClient owner;
    public Object value;

    public WalletSourceContinuation(ApiClient walletSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner = walletSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit, so the lower 31 bits of label stay
        // as they were.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.requestAndParse(null, null, null, this);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return ResultBoxing.box(result);
    }
}
