package app.transliterate

import app.coroutine.ResultMapper
import ds.BackgroundTask

/**
 * Holds the repository but never uses it; prepare and release both succeed with no work.
 */
class ContactsSetup(
    private val contactsRepository: ResultMapper
) : BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
