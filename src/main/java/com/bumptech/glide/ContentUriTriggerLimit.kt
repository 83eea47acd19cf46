package com.bumptech.glide

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import core.WorkConfig
import sqlite.PooledQuery
import uisupport.DbQueries
import workchain.WorkChain

// WorkManager's enqueue check of the content URI trigger workers limit that R8 merged into the helper
// file AppHelpersKt.kt (d_2), moved out as it stood there: no file calls it, so it stays listed.

fun checkContentUriTriggerLimit(
    workDatabase: WorkDatabase,
    configuration: WorkConfig,
    continuation: WorkChain
) {
    val workDependents = mutableListOf(continuation)
    var enqueuedWorkCountWithContentUris = 0
    var newWorkContentUriTriggerCount = 0
    // Only the chain passed in is examined; nothing is ever pushed back onto the list, so the loop
    // runs once for the given continuation.
    while (!workDependents.isEmpty()) {
        val current = workDependents.removeLast()
        // Counts work items in this chain that carry at least one content URI trigger, not the
        // number of triggers.
        val contentUriTriggerCount = current.work.count {
            it.workSpec.constraints.contentUriTriggers.isNotEmpty()
        }

        newWorkContentUriTriggerCount += contentUriTriggerCount
    }

    // When nothing new uses content URI triggers the database is not queried at all, even if the
    // stored count is already over the limit.
    if (newWorkContentUriTriggerCount == 0) {
        return
    }

    // Counts unfinished workers that already hold content URI triggers
    val workSpecQueries = workDatabase.A()
    val query = PooledQuery.acquire(
        0,
        "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)"
    )
    val database = workSpecQueries.database as WorkDatabase_Impl
    // The database call before the query runs first, ahead of opening the cursor.
    database.b()
    val cursor = DbQueries.query(database, query)
    // The cursor and the pooled query are released even if reading the count throws.
    try {
        // An empty cursor leaves the stored count at zero.
        if (cursor.moveToFirst()) {
            enqueuedWorkCountWithContentUris = cursor.getInt(0)
        }
    } finally {
        cursor.close()
        query.release()
    }

    val maxContentUriTriggerCount = configuration.contentUriTriggerWorkersLimit

    // Strictly greater than: reaching the limit exactly is still allowed; for example a limit of 8
    // with 6 stored and 2 new passes, while 3 new throws.
    if (enqueuedWorkCountWithContentUris + newWorkContentUriTriggerCount > maxContentUriTriggerCount) {
        throw IllegalArgumentException(
            "Too many workers with contentUriTriggers are enqueued:\n" +
                    "contentUriTrigger workers limit: $maxContentUriTriggerCount;\n" +
                    "already enqueued count: $enqueuedWorkCountWithContentUris;\n" +
                    "current enqueue operation count: $newWorkContentUriTriggerCount.\n" +
                    "To address this issue you can: \n" +
                    "1. enqueue less workers or batch some of workers with content uri triggers together;\n" +
                    "2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" +
                    "Please beware that workers with content uri triggers immediately occupy slots in" +
                    " JobScheduler so no updates to content uris are missed."
        )
    }
}
