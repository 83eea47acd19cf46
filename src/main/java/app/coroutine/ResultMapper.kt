/*
 * Loads contacts off the caller's thread and reduces the data source's state to one of three UI
 * load results. start and stop only report success, so mapResult needs no lifecycle call made
 * before it.
 */
package app.coroutine

import app.contacts.ContactsLoaded
import app.contacts.PermissionDenied
import app.contacts5.ContactsDataSource
import app.contacts5.ContactsQuery
import app.ui.items.ContactsLoadEmpty
import app.ui.items.ContactsLoadError
import app.ui.items.ContactsLoadResult
import app.ui.items.Loaded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ds.BackgroundTask

class ResultMapper(private val dataSource: ContactsDataSource) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun mapResult(): ContactsLoadResult {
        // ContactsQuery gets the IO coroutine scope, so the load runs on the IO dispatcher while
        // the caller suspends until it returns.
        val dataSourceContactsState = withContext(Dispatchers.IO) {
            ContactsQuery(dataSource).load(this)
        }

        // Any state that is neither ContactsLoaded nor PermissionDenied maps to ContactsLoadEmpty,
        // so only a denied permission surfaces as an error.
        return when (dataSourceContactsState) {
            is ContactsLoaded -> {
                Loaded(dataSourceContactsState.contacts)
            }
            is PermissionDenied -> {
                ContactsLoadError
            }
            else -> {
                ContactsLoadEmpty
            }
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)

}
