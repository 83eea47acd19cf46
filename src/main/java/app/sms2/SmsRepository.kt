/*
 * Sends the SMS code request for a transfer and turns the outcome into a CheckoutResult. sendCode
 * builds the shared headers, adds a retriever id when configured, and posts the body through the
 * data source, returning Success. Every exception becomes a Failure, and a server-supplied error
 * is preferred over a generic mapped one. start and stop do nothing and return success.
 */
package app.sms2

import app.core2.CompositeHelper
import app.garleto.ComponentHolder
import app.net.headers.HttpClient2
import app.sms.remote.SmsDataSourceProvider
import app.transfers.sms.SmsRequestBraleRia
import background.BackgroundTask
import base.error.BaseError
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import app.util3.AppHelpers
import headers.HeaderName
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import belvevo.dtos.ErrorWrapper
import retrofit2.HttpException
import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.nullable
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationType

class SmsRepository(private val context: GarroroKzApp, val smsDataSourceProvider: SmsDataSourceProvider) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun sendCode(requestUrl: String, transferId: String): CheckoutResult = try {

        // The API version header is appended to the common set. A failed helper cast inside
        // buildCommonParams lands in the generic catch.
        val headers = buildCommonParams() + ("X-Api-Version" to "4.4")

        /**
         * Параметр Android Id для смс верификации
         */
        var androidId: String? = null

        // A retriever id is sent only when the transfer SMS setting is RETRIEVER_API. Otherwise it
        // stays null in the body.
        if ((ComponentHolder.provideHelper().secondDependency as CompositeHelper).getTransferSmsApi() == SmsVerificationType.RETRIEVER_API) {
            androidId = context.getString(R.string.android_sms_id_D_1)
        }
        smsDataSourceProvider.dataSource.sendRequest(
            requestUrl,
            headers,
            body = SmsRequestBraleRia(transferId = transferId, retrieverId = androidId)
        )
        Success(Unit)
    } catch (exception: HttpException) {
        // A missing error body becomes the text "null" through toString. The nullable deserializer
        // decodes that to null, so the generic mapped error is used.
        val result = exception.response()?.errorBody()?.string().toString()
        try {
            val mapper = ErrorWrapper.serializer()

            val content: ErrorWrapper? = Json.decodeFromString(mapper.nullable, result)

            // The server error is used only when the body parsed and its error field is set.
            if (content != null && content.error != null) {
                Failure(content.error)
            } else {
                Failure(AppHelpers.mapNetworkError(BaseError.Companion, context, exception))
            }
        } catch (exception: Exception) {
            // For an unparsable body, the parse exception is what gets mapped, not the
            // HttpException.
            Failure(AppHelpers.mapNetworkError(BaseError.Companion, context, exception))
        }
    } catch (exception: Exception) {
        Failure(AppHelpers.mapNetworkError(BaseError.Companion, context, exception))
    }

    /**
     * As a companion function it needs no repository instance. It casts the helper's first
     * dependency to HttpClient2 and requests seventeen named headers.
     */
    companion object {
        /**
         * Формирование параметров coreHeaders запроса
         */
        fun buildCommonParams() = (ComponentHolder.provideHelper().firstDependency as HttpClient2).buildHeaders(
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
