/*
 * Asks the server to send an SMS code for a transfer. It returns Success(Unit) when the call
 * completes and a Failure otherwise. The request carries the transfer code and, only when the
 * configured verification mode is the retriever API, the app hash string resource. HTTP error
 * bodies are decoded into server errors, and the lifecycle methods do nothing.
 */
package app.remote2

import ds.BackgroundTask
import app.core2.CompositeHelper
import app.datasource2.SmsDataSourceProvider
import app.garleto.ComponentHolder
import app.net.headers.HttpClient2
import app.net.model.HeaderName
import app.sheet.fromException
import app.transfer.sms.SmsRequest
import app.transfers.dto.ErrorWrapper
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationType
import base.error.BaseError
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import retrofit2.HttpException

class SmsRepository(private val context: GarroroKzApp, private val smsDataSourceProvider: SmsDataSourceProvider): BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    companion object {

        // Returns a fresh mutable map of the common client headers on each call, so adding the
        // version header never affects other requests.
        private fun defaultHeaders(): MutableMap<String, String> {
            val clientHelper = ComponentHolder.provideHelper().firstDependency as HttpClient2
            return clientHelper.buildHeaders(
                HeaderName.Token,
                HeaderName.TimeZone,
                HeaderName.InstallId,
                HeaderName.CallState,
                HeaderName.PlatformVersion,
                HeaderName.PlatformType,
                HeaderName.AppBuild,
                HeaderName.AppVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.DeviceModel,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.AuthTicket,
                HeaderName.IpAddress,
                HeaderName.ScreenWidth,
                HeaderName.ScreenHeight
            )
        }
    }
    suspend fun sendSmsCode(url: String, transferCode: String): CheckoutResult {
        return try {
            val headerMap = defaultHeaders() + ("X-Api-Version" to "4.4")
            val sendSmsApi = (ComponentHolder.provideHelper().secondDependency as CompositeHelper).getTransferSmsApi()

            // Only RETRIEVER_API sends the hash. User consent and any other mode send null.
            val appHashCode = when (sendSmsApi) {
                SmsVerificationType.RETRIEVER_API -> context.getString(R.string.sms_build_hash)
                SmsVerificationType.USER_CONSENT_API -> null
                else -> null
            }
            val requestObject = SmsRequest(transferCode, appHashCode)
            // The response is ignored, so completing without an exception is what counts as
            // success.
            smsDataSourceProvider.dataSource.submitSmsRequest(url, headerMap, requestObject)
            Success(Unit)
        } catch (e: HttpException) {
            // A missing body becomes the string "null", which decodes to null and falls back to
            // the HTTP exception.
            val errorBody = e.response()?.errorBody()?.string().toString()
            try {
                val errorObject = Json.decodeFromString(ErrorWrapper.Companion.serializer().nullable, errorBody)
                errorObject?.error?.let { Failure(it) } ?: Failure(BaseError.fromException(context, e))

            } catch (e: Exception) {
                // Malformed error JSON yields a Failure from the parse exception rather than from
                // the HTTP one.
                Failure(BaseError.fromException(context, e))
            }
        } catch (e: Exception) {
            Failure(BaseError.fromException(context, e))
        }
    }
}
