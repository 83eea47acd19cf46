package app.remote3

import android.content.Context
import app.card.action.AddCardParams
import app.card.action.Complete as CompleteResult
import app.card.action.Launch as LaunchResult
import app.logging.logger
import app.net.headers.HttpClient2 as AppNavigator
import app.network.api2.UploadApi
import app.util3.AppHelpers
import base.error.BaseError
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import externalcard.model.AddCardRequest
import externalcard.model.Complete
import externalcard.model.Launch
import httpapi.HeaderName
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The external card module's add-card request (AddCardViewModel reads it through RepositoryHolder).
 * It posts the card to the endpoint's URL with the module's UploadApi and turns the reply into a
 * CheckoutResult, as the sibling module repository (PaymentRepository) does: the server's error, or a
 * reply without a command, gives a Failure; an exception gives the network error.
 */
class RemoteCallRepository(private val api: UploadApi) : KoinComponent {

    suspend fun addCard(url: String, params: AddCardParams): CheckoutResult {
        return try {
            val request = AddCardRequest(
                expiredDate = params.expiredDate,
                number = params.number,
                cvv = params.cvv,
                fio = params.fio,
                screenWidth = params.screenWidthPx,
                screenHeight = params.screenHeightPx,
            )
            val response = api.upload(url, buildHeaders(), request)
            val error = response.error
            // A present error wins over any command in the same reply.
            when (val command = response.data) {
                null -> Failure(error ?: BaseError.createDefaultError(get<Context>()))
                else -> if (error != null) Failure(error) else when (command) {
                    is Launch -> Success(LaunchResult(command.url))
                    is Complete -> Success(CompleteResult(command.key))
                    else -> Failure(BaseError.createDefaultError(get<Context>()))
                }
            }
        } catch (e: Exception) {
            logger(this).error(e)
            Failure(AppHelpers.mapNetworkError(BaseError, get<Context>(), e))
        }
    }

    /** The module client's headers, the set PaymentRepository sends. */
    private fun buildHeaders(): Map<String, String> =
        get<AppNavigator>().buildHeaders(
            HeaderName.Locale,
            HeaderName.RequestId,
            HeaderName.Token,
            HeaderName.InstallId,
            HeaderName.DeviceId,
            HeaderName.PlatformType,
            HeaderName.PlatformVersion,
            HeaderName.AppVersion,
            HeaderName.AppBuild,
            HeaderName.DeviceModel,
            HeaderName.DeviceBrand,
            HeaderName.CallState
        )
}
