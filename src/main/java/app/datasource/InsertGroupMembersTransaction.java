/*
 * Writes one Group to the group database as a coroutine body. invoke clones the captured fields
 * through create and runs invokeSuspend. That builds a single GroupDb row from the group and key
 * and runs a DispatchAction over it inside UiHelpers.runInTransaction. The outcome, Unit or a
 * failure value, is returned through ResultBoxing.box.
 */
package app.datasource;

import app.chat7.ChatMappers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.group.Group;
import app.group.db.GroupDb;
import app.sheet.UiHelpers;
import groups.DispatchAction;
import groups.EntityConverters;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.coroutines.ResultBoxing;
import kotlin.Result;
import kotlin.ResultKt;

import kz.garroro.mobile.messenger.groups.data.sources.local.database.GroupDatabase_Impl;

public final class InsertGroupMembersTransaction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DataSourceImpl dataSource;

    public final Group group;

    public final String key;

    public InsertGroupMembersTransaction(Continuation continuation, DataSourceImpl dataSourceImpl, Group group2, String str) {
        super(2, continuation);
        this.dataSource = dataSourceImpl;
        this.group = group2;
        this.key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance is bound to the given continuation and reuses the same data source,
        // group and key; the scope object is dropped.
        return new InsertGroupMembersTransaction(continuation, this.dataSource, this.group, this.key);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts require a CoroutineScope and a Continuation; each invoke runs a separate
        // instance started with Unit.
        return ((InsertGroupMembersTransaction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed start value is rethrown here, outside the try, so it is not converted into a
        // failure result.
        ResultKt.throwOnFailure(obj);
        try {
            Result.Companion companion = Result.Companion;
            EntityConverters entityConverters = this.dataSource.datasource.config;
            // Exactly one row is written per run, built from this group and key.
            GroupDb[] dataModels = {ChatMappers.toDataModel(this.group, this.key)};
            entityConverters.getClass();
            // The write flags false, true are passed. The DispatchAction ends in 0, where
            // DeleteGroupMembersTransaction passes 1; that is the only difference between the two
            // bodies.
            UiHelpers.runInTransaction((GroupDatabase_Impl) entityConverters.database, false, true, new DispatchAction(entityConverters, dataModels, 0));
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            // Errors from the null check, the mapping or the transaction all end here as a failure
            // value instead of being thrown to the caller.
            obj = ResultKt.createFailure(th);
        }
        return ResultBoxing.box(obj);
    }
}
