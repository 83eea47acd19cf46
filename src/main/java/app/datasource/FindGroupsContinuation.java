/*
 * Resume frame for DataSourceImpl.storeEntry. It keeps the data source, the last resumed value and
 * a label, and calls storeEntry again with itself as the continuation on each resumption.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class FindGroupsContinuation extends ContinuationImpl {

    public Object result;

    public final DataSourceImpl dataSource;

    public int label;

    public FindGroupsContinuation(DataSourceImpl dataSourceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.dataSource = dataSourceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object storeEntry = this.dataSource.storeEntry(null, null, this);
        // Only the COROUTINE_SUSPENDED singleton is returned raw so the caller suspends as well;
        // other values are boxed by ResultBoxing.box.
        return storeEntry == CoroutineSingletons.COROUTINE_SUSPENDED ? storeEntry : ResultBoxing.box(storeEntry);
    }
}
