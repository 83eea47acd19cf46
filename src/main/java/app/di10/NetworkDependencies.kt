/*
 * Groups networking-related dependencies into an immutable holder without logic: context and HTTP
 * client factories, two config factories, singleton providers, a time service and one optional
 * provider.
 */
package app.di10

import app.config.Factory
import app.di13.ProviderFactory
import app.providers2.SingletonProvider
import serverlog.AppServiceFactory

class NetworkDependencies(
    val context: ProviderFactory,
    val appSettings: Factory,
    val apiConfProvider: Factory,
    val httpClient: ProviderFactory,
    val metaInfo: SingletonProvider,
    val userIdHash: SingletonProvider,
    val webSocketApi: SingletonProvider,
    val serverTime: AppServiceFactory,
    val auxiliaryService: SingletonProvider?,
)
