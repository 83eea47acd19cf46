package app.coroutines7;



import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class WalletSourceContinuation extends ContinuationImpl {
    public WalletSource callback;
    public Function1 function;
    public int label;
    public final WalletSource owner;
    public Object value;

    public WalletSourceContinuation(WalletSource walletSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner = walletSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.execute(null, null, null, this);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return ResultBoxing.box(result);
    }
}
