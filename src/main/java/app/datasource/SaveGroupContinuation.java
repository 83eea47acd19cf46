/*
 * Continuation for DataSourceImpl.fetchEntry. It stores each resumed value and a label, and when
 * resumed it re-enters fetchEntry with itself so the call picks up from the stored state.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class SaveGroupContinuation extends ContinuationImpl {

    public Object result;

    public final DataSourceImpl dataSource;

    public int label;

    public SaveGroupContinuation(DataSourceImpl dataSourceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.dataSource = dataSourceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchEntry = this.dataSource.fetchEntry(null, null, this);
        // When fetchEntry suspends, that marker is returned unchanged; otherwise the value is
        // boxed by ResultBoxing.box before returning.
        return fetchEntry == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchEntry : ResultBoxing.box(fetchEntry);
    }
}
