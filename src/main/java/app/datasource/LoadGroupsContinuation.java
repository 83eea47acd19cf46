/*
 * Resume frame for DataSourceImpl.updateEntry. It keeps the data source, the last resumed value
 * and a state number, and calls updateEntry again with itself whenever it is resumed.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class LoadGroupsContinuation extends ContinuationImpl {

    public Object result;

    public final DataSourceImpl dataSource;

    public int label;

    public LoadGroupsContinuation(DataSourceImpl dataSourceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.dataSource = dataSourceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE keeps the state bits: label 1 becomes -2147483647, whose
        // low bits still read 1.
        this.label |= Integer.MIN_VALUE;
        Object updateEntry = this.dataSource.updateEntry(null, null, this);
        return updateEntry == CoroutineSingletons.COROUTINE_SUSPENDED ? updateEntry : ResultBoxing.box(updateEntry);
    }
}
