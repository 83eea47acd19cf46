/*
 * Sends three domestic transfer requests through the data source: card validation, transfer
 * validation and confirmation with a transfer code and SMS code. Each call builds a fresh header
 * map and adds its own API version header. It then posts to the URL the caller gives and wraps the
 * mapped response data in a Success. An HTTP error body is parsed into a server error by
 * mapErrorResponse. Any other exception, including a failed cast of the injected helpers, becomes
 * a Failure built from that exception.
 */
package app.remote2

import app.appsettings.updater.AppConfigManager
import ds.BackgroundTask
import app.core2.CompositeHelper
import app.datasource2.DomesticDataSourceProvider
import app.error.SmsInputType
import app.garleto.ComponentHolder
import app.keys2.ParcelHelpers
import app.net.headers.HttpClient2
import app.net.model.HeaderName
import app.sheet.FragmentLoadingHelper
import app.sheet.fromException
import app.transfers.dto.CardValidationResponseWrapperDomesticTransfers
import app.transfers.dto.ErrorWrapper
import app.transfers.dto.TransactionResponseWrapper
import app.transfers.dto.ValidationResponseWrapper
import app.transfers.validate.CardValidationRequest
import app.views.toSourceModel
import account5.Account2
import base.error.BaseError
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import com.bumptech.glide.toTransactionModel
import domestic.transfer.dto.ValidationRequest
import domestic.transfer.model.TransactionRequestDomesticTransfers
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kz.garroro.mobile.GarroroKzApp
import retrofit2.HttpException
import java.math.BigDecimal

class DomesticRepository(private val context: GarroroKzApp, private val domesticDataSourceProvider: DomesticDataSourceProvider): BackgroundTask {

    /**
     * Confirms a transfer with its code and the SMS code. cVV and infoSelected may be null and are
     * passed into the request object as they are.
     */
    suspend fun postDomesticRequest(
        transferCode: String,
        smsCode: String,
        smsInputType: SmsInputType,
        cVV: String?,
        url: String,
        infoSelected: Map<String, String>?
    ): CheckoutResult {
        return try {
            val headerMap = defaultHeaders() + ("X-Api-Version" to "4.4")
            val requestObject = TransactionRequestDomesticTransfers(transferCode, smsCode, smsInputType, cVV, infoSelected)
            val response: TransactionResponseWrapper = domesticDataSourceProvider.dataSource.submitDomesticForm(url, headerMap, requestObject)
            Success(FragmentLoadingHelper.Companion.toTransactionResult(response.data))
        } catch (e: HttpException) {
            // A missing response or body yields the string "null". That decodes to no error
            // object, so the result falls back to the HTTP exception itself.
            mapErrorResponse(e.response()?.errorBody()?.string().toString(), e)
        } catch (e: Exception) {
            Failure(BaseError.fromException(context, e))
        }
    }
    suspend fun sendVerificationCode(recipient: String, mask: String, url: String): CheckoutResult {
        return try {
            // Declared with var because the features header is added only when the config manager
            // returns features.
            var headerMap = defaultHeaders() + ("X-Api-Version" to "4.6")
            val helper = ComponentHolder.provideHelper().secondDependency as CompositeHelper
            // Both casts throw if the holder supplies other types, and the generic catch below
            // turns that into a Failure.
            val features = (helper.configManager as AppConfigManager).getFeatures(helper.featuresKey as String)
            features?.let { headerMap = headerMap + ("X-Features" to ParcelHelpers.joinWithPipe(it)) }
            val requestObject = CardValidationRequest(recipient, mask)
            val response: CardValidationResponseWrapperDomesticTransfers = domesticDataSourceProvider.dataSource.submitDomesticRequest(url, headerMap, requestObject)
            Success(FragmentLoadingHelper.Companion.toCardValidationResult(response.data))
        } catch (e: HttpException) {
            mapErrorResponse(e.response()?.errorBody()?.string().toString(), e)
        } catch (e: Exception) {
            Failure(BaseError.fromException(context, e))
        }
    }
    suspend fun submitTransfer(
        accountResult: Account2,
        cardResult: Account2,
        amount: BigDecimal,
        fee: BigDecimal,
        bank: String,
        url: String,
        infoSelected: LinkedHashMap<String, String>
    ): CheckoutResult {
        return try {
            var headerMap = defaultHeaders() + ("X-Api-Version" to "4.8")
            val helper = ComponentHolder.provideHelper().secondDependency as CompositeHelper
            val features = (helper.configManager as AppConfigManager).getFeatures(helper.featuresKey as String)
            features?.let { headerMap = headerMap + ("X-Features" to ParcelHelpers.joinWithPipe(it)) }
            // Converts the source account and the card into their request models. infoSelected
            // keeps its insertion order as a LinkedHashMap.
            val requestObject = ValidationRequest(accountResult.toSourceModel(), cardResult.toTransactionModel(), amount, fee, bank, infoSelected)
            val response: ValidationResponseWrapper = domesticDataSourceProvider.dataSource.submitDomesticBatch(url, headerMap, requestObject)
            Success(FragmentLoadingHelper.Companion.toValidationResult(response.data))
        } catch (e: HttpException) {
            mapErrorResponse(e.response()?.errorBody()?.string().toString(), e)
        } catch (e: Exception) {
            Failure(BaseError.fromException(context, e))
        }
    }
    /**
     * Decodes the body as a nullable ErrorWrapper. A parsed error becomes the Failure, and a
     * missing error or a "null" body falls back to the original exception. Malformed JSON yields a
     * Failure built from the parse exception instead.
     */
    fun mapErrorResponse(errorBody: String, originalException: HttpException): Failure {
        return try {
            val errorObject = Json.decodeFromString(ErrorWrapper.Companion.serializer().nullable, errorBody)
            errorObject?.error?.let { Failure(it) } ?: Failure(BaseError.fromException(context, originalException))
        } catch (e: Exception) { Failure(BaseError.fromException(context, e))
        }
    }


    /**
     * The lifecycle calls have nothing to open or release, so both just report success.
     */
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    companion object {

        // Builds a new mutable header map from the shared HTTP client helper on each call. Callers
        // add to it with plus, which returns a separate map.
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
}
