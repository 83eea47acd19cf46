/*
 * Builds transfer HTTP requests, sends them through an HttpClient2 taken from Koin and maps each
 * asynchronous response into a parsed model. Each request is assembled in a SessionController
 * block, which sets a version, a JSON body, optional header params and the URL, then calls build.
 * The launch and receipt calls resolve an ApiEndpoint from the transfers environment, append its
 * path to the service URL and merge its header maps. The mode field selects the launch variant,
 * and every mode resolves Koin from the analytics service locator.
 */
package app.transfer6

import api.config.ApiEndpoint
import app.common.TextUtils2
import app.deferred2.AsyncOperation
import app.json.JSObject
import app.masking.ViewUtils
import app.miniapp4.ServiceLocator
import app.net.headers.HttpClient2
import app.di4.ComponentHolder
import net.jalvovia.HttpResponse2
import httpapi.HttpRequest2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import parsers.ResponseParsers
import app.async.mapResult
import app.flags4.TransferRefundProcess
import maps.MapUtils

/**
 * The mode is fixed at construction, and the companion holds four shared instances with modes 0 to
 * 3.
 */
public class TransferRequests(
    public val mode: Int,
) : KoinComponent {
  companion object {
    public val LAUNCH: TransferRequests = TransferRequests(0)
    public val ORIGIN: TransferRequests = TransferRequests(1)
    public val RECEIPT: TransferRequests = TransferRequests(2)
    public val STATUS: TransferRequests = TransferRequests(3)
  }
  /**
   * The response is mapped inline the same way as in ResponseMapper mode 0, passing only the data
   * field of the body to the factory.
   */
  public fun sendOriginTransfer(endPoint: String, originTransferId: String?): AsyncOperation<Any?> {
    val nav: HttpClient2 = get()
    val request: HttpRequest2 = SessionController().run {
      version = "4.6"
      body = JSObject(null as String?).apply {
        putNonBlankString("originTransferId", originTransferId)
      }
      setUrl(endPoint)
      build()
    }
    val result = nav.executeAsync<HttpResponse2>(request)
    return result.mapResult { resp: HttpResponse2 ->
        val b: JSObject = resp.body
        TransferRefundProcess.analyticsFactory(b.getJSObject("data"))
      }
  }

  /**
   * Mode 0 calls the configured launch endpoint with path and orderId in the body; every other
   * mode sends orderId as originTransferId straight to path and parses the reply with
   * ResponseMapper mode 1.
   */
  public fun launchTransfer(path: String, orderId: String?): AsyncOperation<Any?> = when (mode) {
    0 -> {
      val endpoint: ApiEndpoint = ComponentHolder.component().transfersEnvironment.getPathProvider()
          .endpoint("Transfer Launch Path")
      // Header values resolved from the endpoint's header names, overridden by its default headers
      val headers: Map<String, String>? = run {
        val kspNames: List<String>? = endpoint.kspHeaders
        val ksp: Map<String, String>? = kspNames?.let { names ->
          get<HttpClient2>().buildHeaderMap(*names.toTypedArray())
        }
        val defaults: Map<String, String>? = endpoint.defaultHeaders
        // With no header names, the defaults are used alone and may be null; otherwise an empty
        // map stands in for missing defaults in the merge.
        when {
          ksp == null -> defaults
          else ->
              MapUtils.merge(ksp,
                  defaults ?: MapUtils.emptyMap<String, String>())
        }
      }
      // The full URL is the service URL with the endpoint path appended, and no separator is added
      // between them.
      val url: String = TextUtils2.newStringBuilder(
          ComponentHolder.component().transfersEnvironment.serviceUrl).append(endpoint.url).toString()
      val request: HttpRequest2 = SessionController().run {
        version = "4.8"
        body = JSObject(null as String?).apply {
          putNonBlankString("url", path)
          putNonBlankString("startedFrom", orderId)
        }
        params = headers
        setUrl(url)
        build()
      }
      val result = get<HttpClient2>().executeAsync<HttpResponse2>(request)
      // ResponseParsers mode 27 parses the reply in this branch.
      result.mapResult(ResponseParsers(27))
    }

    else -> {
      val nav: HttpClient2 = get()
      // This branch sets no version and no header params.
      val request: HttpRequest2 = SessionController().run {
        body = JSObject(null as String?).apply {
          putNonBlankString("originTransferId", orderId)
        }
        setUrl(path)
        build()
      }
      val result = nav.executeAsync<HttpResponse2>(request)
      result.mapResult(ResponseMapper(1))
    }
  }

  /**
   * Uses the same header and URL resolution as the launch branch, but for the receipt endpoint,
   * and parses the reply with ResponseParsers mode 29.
   */
  public fun loadReceiptUrl(path: String?): AsyncOperation<Any?> {
    val nav: HttpClient2 = get()
    val endpoint: ApiEndpoint = ComponentHolder.component().transfersEnvironment.getPathProvider()
        .endpoint("Transfer Receipt URL")
    // Header values resolved from the endpoint's header names, overridden by its default headers
    val headers: Map<String, String>? = run {
      val kspNames: List<String>? = endpoint.kspHeaders
      val ksp: Map<String, String>? = kspNames?.let { names ->
        get<HttpClient2>().buildHeaderMap(*names.toTypedArray())
      }
      val defaults: Map<String, String>? = endpoint.defaultHeaders
      when {
        ksp == null -> defaults
        else ->
            MapUtils.merge(ksp,
                defaults ?: MapUtils.emptyMap<String, String>())
      }
    }
    val url: String = TextUtils2.newStringBuilder(
        ComponentHolder.component().transfersEnvironment.serviceUrl).append(endpoint.url).toString()
    val request: HttpRequest2 = SessionController().run {
      version = "4.6"
      body = JSObject(null as String?).apply {
        putNonBlankString("url", path)
      }
      params = headers
      setUrl(url)
      build()
    }
    val result = nav.executeAsync<HttpResponse2>(request)
    return result.mapResult(ResponseParsers(29))
  }

  /**
   * Every mode, including an unknown one, returns the same Koin from the analytics service
   * locator, so each get call above resolves from it.
   */
  public override fun getKoin(): Koin = when (mode) {
    ORIGIN.mode -> ServiceLocator.getAnalyticsService()
    LAUNCH.mode -> ServiceLocator.getAnalyticsService()
    RECEIPT.mode -> ServiceLocator.getAnalyticsService()
    STATUS.mode -> ServiceLocator.getAnalyticsService()
    else -> ServiceLocator.getAnalyticsService()
  }
}
