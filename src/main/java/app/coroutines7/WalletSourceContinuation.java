package app.coroutines7;

import Ia.o_2;

import Oa.c_2;

import kotlin.jvm.functions.Function1;

public final class WalletSourceContinuation extends c_2 {
    public WalletSource callback;
    public Function1 function;
    public int label;
    public final WalletSource owner;
    public Object value;

    public WalletSourceContinuation(WalletSource walletSource, c_2 continuation) {
        super(continuation);
        this.owner = walletSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.execute(null, null, null, this);
        if (result == Na.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return new o_2<>(result);
    }
}
