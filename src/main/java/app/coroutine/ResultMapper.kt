package app.coroutine

import app.contacts.ContactsEmpty
import app.contacts.ContactsFailed
import app.contacts.ContactsLoaded
import app.ui.items.ContactsLoadEmpty
import app.ui.items.ContactsLoadError
import app.ui.items.ContactsLoadResult
import app.ui.items.Loaded
import datasource.DataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ds.BackgroundTask

class ResultMapper(private val dataSource: DataSource) : BackgroundTask {

    /**
     * Start and stop have no work to do and always report success.
     */
    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun mapResult(): ContactsLoadResult {
        // Loading runs on the IO dispatcher so the caller's context is not blocked by it.
        val dataSourceContactsState = withContext(Dispatchers.IO) {
            dataSource.loadContacts()
        }

        // Every data-source state maps one to one onto a UI result; a failure becomes an error
        // item and is not thrown.
        return when (dataSourceContactsState) {
            is ContactsLoaded -> {
                Loaded(dataSourceContactsState.contacts)
            }
            is ContactsFailed -> {
                ContactsLoadError
            }
            is ContactsEmpty -> {
                ContactsLoadEmpty
            }
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)

}
