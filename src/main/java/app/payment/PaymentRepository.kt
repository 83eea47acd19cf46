/*
 * Sends checkout calls through the injected ApiService and turns each reply into a CheckoutResult.
 * Each call builds headers with buildParams, then passes the url, plus a body or code where
 * needed, to one service method. An error in the reply goes through ResponseMapper.mapError, data
 * goes to a Success, and a reply with neither gives a default BaseError. Exceptions in the try are
 * logged and mapped to a Failure. Context, RequestHeaders and AppNavigator are looked up from Koin
 * at call time.
 */
package app.payment

import account3.AccountActionResult
import android.content.Context
import app.certificate.mapping.CertificateMapper
import app.certificate.mapping.ResponseMapper
import app.checkout2.ConfirmRequestData
import app.download.api.ApiService
import app.net.headers.HttpClient2 as AppNavigator
import app.headers.HeaderName
import app.logging.logger
import app.util2.RequestHeaders
import app.util3.AppHelpers
import base.error.BaseError
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PaymentRepository(
    private val oPayDataSource: ApiService,
    private val paymentDataResponseMapper: ResponseMapper,
    private val confirmResponseMapper: CertificateMapper
) : KoinComponent {

    /**
     * The ping reply is thrown away, and any exception, header building included, is only logged,
     * so the caller gets no result either way.
     */
    suspend fun confirmPayment(url: String) {
        try {
            val headers = buildParams()
            oPayDataSource.ping(url, headers)
        } catch (e: Exception) {
            logger(this).error(e)
        }
    }

    suspend fun createPayment(url: String, request: ConfirmRequestData): CheckoutResult {
        return try {
            val headers = buildParams()
            val apiRequest = CertificateMapper.toDomain(request)
            val response = oPayDataSource.submitRequest(url, headers, apiRequest)
            // The error wins: a reply that has both an error and data becomes a Failure, and its
            // data is never read.
            if (response.error != null) {
                Failure(paymentDataResponseMapper.mapError(response.error!!))
            } else {
                val data = response.data
                if (data != null) {
                    Success(confirmResponseMapper.mapResponse(data))
                } else {
                    // A reply with no error and no data does not count as success; it becomes a
                    // generic error built from the Android Context.
                    Failure(
                        BaseError.createDefaultError(get<Context>())
                    )
                }
            }
        } catch (e: Exception) {
            // mapNetworkError gets the BaseError object, the Context and the caught exception, and
            // builds the error wrapped in this Failure.
            logger(this).error(e)
            Failure(AppHelpers.mapNetworkError(
                BaseError,
                get<Context>(),
                e)
            )
        }
    }

    /**
     * Uses the headers from the Koin-provided RequestHeaders first. If looking them up or building
     * them throws, it logs the error and falls back to AppNavigator, building the twelve header
     * names listed below. An exception from the fallback reaches the caller, and every method in
     * this class calls this inside its try.
     */
    fun buildParams() = try {
        get<RequestHeaders>().buildHeaders()
    } catch (e: Exception) {
        logger(this).error(e)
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

    /**
     * Calls the service's getList endpoint and maps only the payload's ext field through
     * mapResponse.
     */
    suspend fun fetchStatus(url: String): CheckoutResult {
        return try {
            val headers = buildParams()
            val response = oPayDataSource.getList(url, headers)
            if (response.error != null) {
                Failure(paymentDataResponseMapper.mapError(response.error!!))
            } else {
                val data = response.data
                if (data != null) {
                    Success(paymentDataResponseMapper.mapResponse(data.ext))
                } else {
                    Failure(
                        BaseError.createDefaultError(get<Context>())
                    )
                }
            }
        } catch (e: Exception) {
            logger(this).error(e)
            Failure(AppHelpers.mapNetworkError(
                BaseError,
                get<Context>(),
                e)
            )
        }
    }

    suspend fun fetchMethods(url: String): CheckoutResult {
        return try {
            val headers = buildParams()
            val response = oPayDataSource.getStatus(url, headers)
            if (response.error != null) {
                Failure(paymentDataResponseMapper.mapError(response.error!!))
            } else {
                val data = response.data
                if (data != null) {
                    // A null terms list gives Success(emptyList()), the same as an empty one;
                    // otherwise each term is mapped in order by mapTerm.
                    Success(data.terms?.map { paymentDataResponseMapper.mapTerm(it) }.orEmpty())
                } else {
                    Failure(
                        BaseError.createDefaultError(get<Context>())
                    )
                }
            }
        } catch (e: Exception) {
            logger(this).error(e)
            Failure(AppHelpers.mapNetworkError(
                BaseError,
                get<Context>(),
                e)
            )
        }
    }

    /**
     * The result keeps only the payload's type and key.
     */
    suspend fun fetchDetails(url: String): CheckoutResult {
        return try {
            val headers = buildParams()
            val response = oPayDataSource.getDetails(url, headers)
            if (response.error != null) {
                Failure(paymentDataResponseMapper.mapError(response.error!!))
            } else {
                val data = response.data
                if (data != null) {
                    Success(
                        AccountActionResult(
                            type = data.type,
                            key = data.key
                        )
                    )
                } else {
                    Failure(
                        BaseError.createDefaultError(get<Context>())
                    )
                }
            }
        } catch (e: Exception) {
            logger(this).error(e)
            Failure(AppHelpers.mapNetworkError(
                BaseError,
                get<Context>(),
                e)
            )
        }
    }

    suspend fun cancelPayment(url: String): CheckoutResult {
        return try {
            val headers = buildParams()
            val response = oPayDataSource.getConfig(url, headers)
            if (response.error != null) {
                Failure(paymentDataResponseMapper.mapError(response.error!!))
            } else {
                // Success here does not depend on data: any reply without an error gives
                // Success(Unit), even when data is null.
                Success(Unit)
            }
        } catch (e: Exception) {
            logger(this).error(e)
            Failure(AppHelpers.mapNetworkError(
                BaseError,
                get<Context>(),
                e)
            )
        }
    }

    /**
     * The code goes to getByCode as its own argument, and the payload is mapped the same way as in
     * createPayment.
     */
    suspend fun requestPayment(url: String, code: String): CheckoutResult {
        return try {
            val headers = buildParams()
            val response = oPayDataSource.getByCode(url, headers, code)
            if (response.error != null) {
                Failure(paymentDataResponseMapper.mapError(response.error!!))
            } else {
                val data = response.data
                if (data != null) {
                    Success(confirmResponseMapper.mapResponse(data))
                } else {
                    Failure(
                        BaseError.createDefaultError(get<Context>())
                    )
                }
            }
        } catch (e: Exception) {
            logger(this).error(e)
            Failure(AppHelpers.mapNetworkError(
                BaseError,
                get<Context>(),
                e)
            )
        }
    }
}
