/*
 * Changes group data identified by two string keys inside a write transaction, as a coroutine
 * body. invoke makes a fresh instance through create and runs invokeSuspend. That passes the keys
 * to a ChatDbQuery run by UiHelpers.runInTransaction on the database held by
 * dataSource.datasource.config. The outcome, Unit or a failure value, is returned through
 * ResultBoxing.box.
 */
package app.datasource;

import app.chat.db.ChatDbQuery;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.sheet.UiHelpers;
import groups.EntityConverters;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.coroutines.ResultBoxing;
import kotlin.Result;
import kotlin.ResultKt;

import kz.garroro.mobile.messenger.groups.data.sources.local.database.GroupDatabase_Impl;

public final class UpdateGroupTransaction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DataSourceImpl dataSource;

    public final String firstKey;

    public final String secondKey;

    public UpdateGroupTransaction(Continuation continuation, DataSourceImpl dataSourceImpl, String str, String str2) {
        super(2, continuation);
        this.dataSource = dataSourceImpl;
        this.firstKey = str;
        this.secondKey = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance reuses the data source and both keys and is bound to the given
        // continuation; the scope argument is ignored.
        return new UpdateGroupTransaction(continuation, this.dataSource, this.firstKey, this.secondKey);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call casts the first argument to CoroutineScope, builds a separate instance and
        // starts it with Unit.
        return ((UpdateGroupTransaction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed start value is rethrown outside the try, so it is not turned into a failure
        // result.
        ResultKt.throwOnFailure(obj);
        try {
            Result.Companion companion = Result.Companion;
            EntityConverters entityConverters = this.dataSource.datasource.config;
            String str = this.firstKey;
            String str2 = this.secondKey;
            // For a null config, getClass() throws NullPointerException inside the try, and that
            // ends as a failure value before any transaction opens.
            entityConverters.getClass();
            // Writes pass false, true. This ChatDbQuery gets only the two keys and 14, not
            // entityConverters, unlike the one in FindGroupTransaction.
            UiHelpers.runInTransaction((GroupDatabase_Impl) entityConverters.database, false, true, new ChatDbQuery(str, str2, 14));
            // Whatever runInTransaction returns is discarded, so success tells the caller only
            // that the write did not throw.
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            // Any Throwable from the transaction is stored as a failure value rather than thrown,
            // so the caller reads the outcome from the boxed result.
            obj = ResultKt.createFailure(th);
        }
        return ResultBoxing.box(obj);
    }
}
