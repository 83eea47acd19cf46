package app.analytics13

import kotlin.coroutines.Continuation

/**
 * The step ClearUserPropertiesAction runs in [session]'s scope: it deletes the stored user
 * properties (the storage's secondary table beside the events); with no storage yet there is
 * nothing to clear.
 */
internal class ClearSecondaryTablesJob(
    private val session: EventUploader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) {
    suspend operator fun invoke() {
        session.storage?.clearUserProperties()
    }
}
