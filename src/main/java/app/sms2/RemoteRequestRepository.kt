/*
 * Sends SMS confirmation requests for transfers to a path given by the caller and turns the
 * outcome into a CheckoutResult. Both send methods start from the same shared device and session
 * headers, add an X-Api-Version header, post through the data source and wrap the converted body
 * in Success. HTTP errors go through parseErrorResponse, which prefers the server's own error
 * object, and other exceptions become a mapped network error; the 4.7 variant also reports each
 * failure to ValidationTracker first.
 */
package app.sms2

import di.AppComponents as AppGraph
import app.error.SmsInputType
import app.lifecycle.BackgroundTask
import app.model.widgets.TransferTransactionRequest
import app.net.headers.HttpClient2
import app.net.http.HeaderName
import app.sms.remote.SmsDataSourceImpl
import app.tracking.ValidationTracker
import base.error.BaseError
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import app.util3.AppHelpers
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kz.garroro.mobile.GarroroKzApp
import belvevo.dtos.ErrorWrapper
import braleRia.validation.ConversionDetailsData
import braleRia.validation.ServerSourceAccount
import braleRia.validation.ServerTargetAccount
import braleRia.validation.ValidationRequest
import retrofit2.HttpException
import java.math.BigDecimal

class RemoteRequestRepository(
    val context: GarroroKzApp,
    val ownDataSourceProvider: SmsDataSourceImpl
) : BackgroundTask {
    companion object {
        @JvmStatic
        fun defaultHeaders(): LinkedHashMap<String, String> {
            return (AppGraph.holder.httpClient as HttpClient2).buildHeaders(
                HeaderName.InstallId, HeaderName.DeviceBrand, HeaderName.DeviceId,
                HeaderName.RequestId, HeaderName.Token, HeaderName.DeviceModel, HeaderName.TimeZone,
                HeaderName.AppVersion, HeaderName.ScreenHeight, HeaderName.PlatformType,
                HeaderName.AuthTicket, HeaderName.IpAddress, HeaderName.Locale, HeaderName.ScreenWidth,
                HeaderName.CallState, HeaderName.AppBuild, HeaderName.PlatformVersion
            )
        }
    }

    suspend fun sendRequestV44(
        commissionDataResponseId: String,
        smsCode: String,
        smsInputType: SmsInputType,
        savedCardNativeAcquirerSmsSendApiPath: String,
        extraParameters: Map<String, String>
    ): CheckoutResult {
        return try {
            // Adding a pair yields a new map in which this version replaces any X-Api-Version
            // already there.
            val headers = defaultHeaders() + ("X-Api-Version" to "4.4")
            val request = TransferTransactionRequest(
                commissionDataResponseId,
                smsCode,
                smsInputType,
                extraParameters
            )
            val response = ownDataSourceProvider.dataSource.postSmsBatch(
                savedCardNativeAcquirerSmsSendApiPath,
                headers,
                request
            )
            Success(response.data.toModel())
        } catch (ex: HttpException) {
            parseErrorResponse(
                ex.response()?.errorBody()?.string().toString(),
                ex
            )
        } catch (ex: Exception) {
            // Any other exception thrown while sending or converting the response is mapped with
            // the app context into a BaseError.
            Failure(AppHelpers.mapNetworkError(BaseError.Companion, context, ex))
        }
    }

    fun parseErrorResponse(response: String, e: HttpException): Failure {
        val appContext = context
        return try {
            val errorResponse = Json.decodeFromString(ErrorWrapper.serializer().nullable, response)
            val errorObj = errorResponse?.error
            if (errorObj != null) {
                return Failure(errorObj)
            }
            return Failure(AppHelpers.mapNetworkError(BaseError.Companion, appContext, e))
        } catch (ex: java.lang.Exception) {
            // A body that is not valid wrapper JSON is mapped from the parsing exception, not from
            // the HTTP exception.
            return Failure(AppHelpers.mapNetworkError(BaseError.Companion, appContext, ex))
        }
    }

    suspend fun sendRequestV47(
        senderDetails: ServerSourceAccount,
        receiverDetails: ServerTargetAccount,
        mainTransactionAmount: BigDecimal,
        commissionDataResponseId: BigDecimal,
        savedCardNativeAcquirerSmsSendApiPath: String,
        conversionDetails: ConversionDetailsData,
        extraParameters: Map<String, String>
    ): CheckoutResult {
        return try {
            val headers = defaultHeaders() + ("X-Api-Version" to "4.7")
            val request = ValidationRequest(
                senderDetails,
                receiverDetails,
                mainTransactionAmount.toDouble(),
                commissionDataResponseId.toDouble(),
                conversionDetails,
                extraParameters
            )
            val response = ownDataSourceProvider.dataSource.postSms(
                savedCardNativeAcquirerSmsSendApiPath,
                headers,
                request
            )
            Success(response.data.toDomain())
        } catch (ex: HttpException) {
            val errorBody = ex.response()?.errorBody()?.string().toString()
            // Tracking happens before the error body is parsed, so every HTTP failure is reported
            // even when it carries a server error object.
            ValidationTracker.of(this).track(AdditionalInfoOptionalFields_CommonKt(ex, 1))
            parseErrorResponse(
                errorBody,
                ex
            )
        } catch (ex: Exception) {
            ValidationTracker.of(this).track(ErrorHandlerKt(1, ex))
            Failure(AppHelpers.mapNetworkError(BaseError.Companion, context, ex))
        }
    }

    /**
     * Start and stop hold no resources here and report success at once.
     */
    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }
}
