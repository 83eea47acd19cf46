/*
 * Reads a list of GroupDb rows for a key and a ChatQuery inside a read transaction and maps each
 * row to a chat message. invoke creates a new instance via create and runs invokeSuspend. A null
 * result is replaced by an empty list, and success or failure returns through ResultBoxing.box.
 */
package app.datasource;

import app.chat7.ChatMappers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.facecheck3.LambdaDispatcher;
import app.group.ChatQuery;
import app.group.db.GroupDb;
import app.sheet.UiHelpers;
import groups.EntityConverters;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.coroutines.ResultBoxing;
import kotlin.Result;
import kotlin.ResultKt;

import kz.garroro.mobile.messenger.groups.data.sources.local.database.GroupDatabase_Impl;

public final class ListGroupsTransaction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DataSourceImpl dataSource;

    public final String key;

    public final ChatQuery query;

    public ListGroupsTransaction(Continuation continuation, DataSourceImpl dataSourceImpl, String str, ChatQuery chatQuery) {
        super(2, continuation);
        this.dataSource = dataSourceImpl;
        this.key = str;
        this.query = chatQuery;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the key and query into an instance bound to the given continuation, so each run
        // has its own state.
        return new ListGroupsTransaction(continuation, this.dataSource, this.key, this.query);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope, or the cast throws; the body always starts
        // with Unit here.
        return ((ListGroupsTransaction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the start value is a Result failure; with Unit it continues.
        ResultKt.throwOnFailure(obj);
        try {
            Result.Companion companion = Result.Companion;
            EntityConverters entityConverters = this.dataSource.datasource.config;
            String str = this.key;
            ChatQuery chatQuery = this.query;
            // getClass() raises NullPointerException for a null config inside the try, so it comes
            // back as a failure value.
            entityConverters.getClass();
            // Reads use true, false, like FindGroupTransaction; the LambdaDispatcher receives
            // entityConverters, the key and the query, plus 26.
            List list2 = (List) UiHelpers.runInTransaction((GroupDatabase_Impl) entityConverters.database, true, false, new LambdaDispatcher(entityConverters, str, chatQuery, 26));
            if (list2 != null) {
                Iterable<GroupDb> iterable = (Iterable) list2;
                // collectionSizeOrDefault takes the real size when the iterable is a Collection,
                // which a List is, so 3 rows give an ArrayList of capacity 3. The 10 applies only
                // to other iterables.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (GroupDb groupDb : iterable) {
                    // Rows are mapped one by one in order, so element i of the result comes from
                    // row i.
                    arrayList.add(ChatMappers.toChatMessage(groupDb));
                }
                list = arrayList;
            } else {
                // A null from the transaction becomes EmptyList.INSTANCE, so a successful run
                // never yields a null list.
                list = EmptyList.INSTANCE;
            }
            obj = list;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            // Any Throwable from the query or the mapping becomes a failure value, and the partly
            // built list is dropped.
            obj = ResultKt.createFailure(th);
        }
        return ResultBoxing.box(obj);
    }
}
