/*
 * Function object that resolves the logger storage repository from the service locator on every
 * invocation.
 */
package app.upload

import analytics7.ServiceLocator
import app.analytics8.LoggerStorageRepository

internal class StorageRepositoryProvider : () -> LoggerStorageRepository {
    override fun invoke(): LoggerStorageRepository = ServiceLocator.getSettingsService().get()
}
