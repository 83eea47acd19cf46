package app.transliterate

import app.coroutine.ResultMapper
import app.ui.items.ContactsLoadResult
import ds.BackgroundTask

/**
 * Holds the repository but never uses it; prepare and release both succeed with no work.
 */
class ContactsSetup(
    private val contactsRepository: ResultMapper
) : BackgroundTask {

    /**
     * The get-contacts use case: loads the phone's contacts through the repository and gives the
     * screen's load result.
     */
    suspend operator fun invoke(): ContactsLoadResult = contactsRepository.mapResult()

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
