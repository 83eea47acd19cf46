/*
 * Resume frame for DataSourceImpl.sendRequest. It holds the data source, the last resumed value
 * and a label, and re-enters sendRequest with itself as the continuation each time it is resumed.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class CountGroupsContinuation extends ContinuationImpl {

    public Object result;

    public final DataSourceImpl dataSource;

    public int label;

    public CountGroupsContinuation(DataSourceImpl dataSourceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.dataSource = dataSourceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is added on top of the current state, so a label of 2 becomes 0x80000002
        // and its low bits still read 2.
        this.label |= Integer.MIN_VALUE;
        Object sendRequest = this.dataSource.sendRequest(null, null, this);
        return sendRequest == CoroutineSingletons.COROUTINE_SUSPENDED ? sendRequest : ResultBoxing.box(sendRequest);
    }
}
