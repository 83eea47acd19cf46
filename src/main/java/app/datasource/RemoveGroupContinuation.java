/*
 * Resume frame for DataSourceImpl.deleteEntry. It keeps the data source, the last resumed value
 * and a state number, and calls deleteEntry again with itself as the continuation on resumption.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class RemoveGroupContinuation extends ContinuationImpl {

    public Object result;

    public final DataSourceImpl dataSource;

    public int label;

    public RemoveGroupContinuation(DataSourceImpl dataSourceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.dataSource = dataSourceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set without touching the state bits, so a label of 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        Object deleteEntry = this.dataSource.deleteEntry(null, null, this);
        return deleteEntry == CoroutineSingletons.COROUTINE_SUSPENDED ? deleteEntry : ResultBoxing.box(deleteEntry);
    }
}
