package app.upload

import analytics7.service
import app.analytics8.LoggerStorageRepository

/**
 * Looks up the repository on every call instead of holding one.
 */
internal class StorageRepositoryProvider : () -> LoggerStorageRepository {
    override fun invoke(): LoggerStorageRepository = service()
}
