/*
 * Looks up one GroupDb by two string keys inside a read transaction and maps it to a chat message.
 * invoke makes a new copy per call via create, then runs invokeSuspend. That reaches the database
 * through dataSource.datasource.config, and a match, a miss or an error each come back through
 * ResultBoxing.box.
 */
package app.datasource;

import app.chat.db.ChatDbQuery;
import app.chat7.ChatMappers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.group.db.GroupDb;
import app.sheet.UiHelpers;
import groups.EntityConverters;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.coroutines.ResultBoxing;
import kotlin.Result;
import kotlin.ResultKt;

import kz.garroro.mobile.messenger.groups.data.sources.local.database.GroupDatabase_Impl;

public final class FindGroupTransaction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DataSourceImpl dataSource;

    public final String firstKey;

    public final String secondKey;

    public FindGroupTransaction(Continuation continuation, DataSourceImpl dataSourceImpl, String str, String str2) {
        super(2, continuation);
        this.dataSource = dataSourceImpl;
        this.firstKey = str;
        this.secondKey = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance carries the same data source and both keys, so repeated invokes never
        // share run state.
        return new FindGroupTransaction(continuation, this.dataSource, this.firstKey, this.secondKey);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope; a value of any other type fails with
        // ClassCastException before the lookup starts.
        return ((FindGroupTransaction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed start value; invoke passes Unit, so a normal start goes straight on.
        ResultKt.throwOnFailure(obj);
        try {
            Result.Companion companion = Result.Companion;
            EntityConverters entityConverters = this.dataSource.datasource.config;
            String str = this.firstKey;
            String str2 = this.secondKey;
            // A null config throws NullPointerException here, inside the try, so it becomes a
            // failure result rather than escaping.
            entityConverters.getClass();
            // Reading calls here pass true, false, the reverse of the writes. The query object
            // receives entityConverters and both keys in the order they were stored.
            GroupDb groupDb = (GroupDb) UiHelpers.runInTransaction((GroupDatabase_Impl) entityConverters.database, true, false, new ChatDbQuery(15, entityConverters, str, str2));
            // A miss is a success holding null, not a failure; only a found row is passed to
            // ChatMappers.toChatMessage.
            obj = groupDb != null ? ChatMappers.toChatMessage(groupDb) : null;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            // Any Throwable, from the query or the mapping, is stored as a failure value so the
            // caller gets a result either way.
            obj = ResultKt.createFailure(th);
        }
        return ResultBoxing.box(obj);
    }
}
