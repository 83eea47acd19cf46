/*
 * Fetches a FamilyGuardPath with a GET request built from settings. fetchPath reads the "Family
 * Guard Path" entry from the settings environment, fills the query parameters from resolved header
 * values plus configured params, and sends the request through the Koin-provided client. It then
 * parses the body as either an AsyncError or the path, and must run inside a coroutine.
 */
package melrelio

import actions.model.AsyncError
import app.di3.AppKoinProvider
import http.HeaderName
import app.net.headers.HttpClient2 as HttpClient
import httpapi.HttpMethod2 as HttpMethod
import httpapi.HttpRequest2 as HttpRequest
import http.RequestState
import kz.garroro.core_domain.models.async.AsyncException
import models.FamilyGuardPath
import app.net.headers.HttpClient2 as HttpClientImpl
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import app.call.status.toUrlDictionary as withResolvers
import app.settings2.SettingsDsEnvironmentImpl as SettingsDsEnvironment
import app.settings2.SettingsDsEnvironmentImpl

object MelreLioPathLoader : KoinComponent {
  @Throws(AsyncException::class)
  suspend fun fetchPath(): FamilyGuardPath {
    val settingsDsEnv =
      AppKoinProvider.koin().get<SettingsDsEnvironment>() as SettingsDsEnvironmentImpl
    // The default path and absolute URL resolvers come from the same settings environment.
    val settingsPaths = settingsDsEnv.getMiniAppUrlDictionary("settingsMiniapp", "Family Guard Services")
      .withResolvers(settingsDsEnv::getDefaultPath, settingsDsEnv::getDefaultAbsoluteUrl)
      .entry("Family Guard Path")
    val url = settingsPaths.absoluteUrl
    val params = LinkedHashMap<String, String>()
    val headers = LinkedHashMap<String, String>()
    // Values for these names are resolved by the client and sent as request parameters
    val headerNames = settingsPaths.headerNames ?: listOf("X-Token")
    val headerClient = AppKoinProvider.koin().get<HttpClient>() as HttpClientImpl
    params.putAll(
      headerClient.resolveHeaders(headerNames.toTypedArray()) + (settingsPaths.params ?: emptyMap())
    )
    val request = HttpRequest(
      url,
      HttpMethod.GET,
      null,
      null,
      params,
      headers,
      null,
      listOf(HeaderName.Locale, HeaderName.CallState),
      RequestState.ACTIVE
    )
    val response = (AppKoinProvider.koin().get<HttpClient>() as HttpClientImpl).execute(request)
    // A failed response's body is parsed as an AsyncError and thrown; otherwise it becomes the
    // path.
    if (!response.isSuccessful) {
      throw AsyncException(AsyncError.fromJson(response.body))
    }
    return FamilyGuardPath.fromJson(response.body)
  }

  /**
   * KoinComponent lookups use the same container as AppKoinProvider.
   */
  override fun getKoin(): Koin = AppKoinProvider.koin()
}
