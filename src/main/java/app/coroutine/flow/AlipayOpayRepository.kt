/*
 * Wraps the remote Alipay calls (auth code, exchange rate, payment launch, payment preparation, QR
 * scan and QR generation) and turns each response into a ResultType. Every call looks up its
 * endpoint by a named path in the environment's path config and builds a header map from that
 * endpoint's settings, with a fallback set. It then sends a request through alipayOpayDataSource
 * and maps the reply. An error field gives Failure; mappable data gives Success; missing or
 * unmappable data gives a default error Failure. Five functions catch exceptions, log them and
 * return Failure, while launchPayment and preparePayment let exceptions reach the caller. The
 * class keeps no mutable state of its own beyond its constructor dependencies.
 */
package app.coroutine.flow

import alipay.AlipayAccountRequest
import alipay.AlipayGetAuthCodeRequest
import alipay.AlipayGetPaymentDataRequest
import alipay.AlipayScanRequest
import alipay.model.AlipayExchangeRate
import alipay.model.AlipayLaunchResult
import alipay.model.AlipayPrepareResult
import alipay.model.AlipayResultType
import alipay.model.AlipayScanResult
import alipay.model.HandleByPsp
import alipay.model.HandleBySdk
import android.content.Context
import api.RemoteApi
import app.analytics18.NoopSubtitleFactory
import app.net.headers.RequestHeaders
import app.payments2.PaymentDependencies
import base.error.BaseError
import base.error.Failure
import base.error.ResultType
import base.error.Success
import exchangerate.AlipayExchangeRateRequest
import features.join
import header.HeaderName
import app.alipay3.AlipayLaunchRequest
import app.alipay3.AlipayLocationInfoRequest
import logging.wrapClassOf
import scan.AccessibilityCompat
import app.sheet.fromException
import util.mapToResultType

/**
 * The constructor's retrofitProvider is used only by buildRequiredParams; headers named by an
 * endpoint are resolved through the provider from PaymentDependencies instead. The context is
 * needed to build default and exception-based errors, and to read a string resource in
 * launchPayment.
 */
class AlipayOpayRepository(
    val context: Context,
    val retrofitProvider: RequestHeaders,
    val alipayOpayDataSource: RemoteApi,
    val responseMapper: NoopSubtitleFactory
) {
    /**
     * Succeeds only when the reply has no error and carries a non-null authCode; any other
     * outcome, including a thrown exception, becomes a Failure.
     */
    suspend fun getAuthCode(
        appId: String,
        scopes: List<String>,
    ): ResultType<String> =
        try {
            // The endpoint supplies the url plus two optional header sources: a list of header
            // names (kspHeaders) and a ready-made map (defaultHeaders).
            val endpoints =
                PaymentDependencies.getDependencies().environment.createPathConfig()
                    .endpoint("Alipay Get Auth Code Path")

            // Stays null when the endpoint names no headers; the merge below relies on that to
            // choose its branch.
            val predefinedHeaders =
                endpoints.kspHeaders?.let {
                    PaymentDependencies.getDependencies().retrofitProvider.resolveHeaders(
                        *it.toTypedArray(),
                    )
                }
            // With resolved headers present, the result is resolved plus defaults, and on a shared
            // key the default value wins. For example, {A=1, B=2} + {B=3} gives {A=1, B=3}.
            // Without resolved headers, defaultHeaders is used as is, and buildRequiredParams is
            // called only when both sources are null.
            val allHeaders =
                endpoints.defaultHeaders
                    .let { defaultHeaders ->
                        predefinedHeaders?.let { resolved ->
                            resolved + (defaultHeaders ?: emptyMap())
                        } ?: defaultHeaders
                    } ?: buildRequiredParams()

            val requestData = AlipayGetAuthCodeRequest(authClientId = appId, scopes = scopes)

            val apiResult =
                alipayOpayDataSource.postGetAuthCodeRequest(
                    url = endpoints.url,
                    headers = allHeaders,
                    request = requestData,
                )
            // The error branch is checked first, so a reply carrying both error and data is
            // reported as Failure.
            apiResult.error?.let { errorData ->
                Failure(errorData)
            } ?: run {
                apiResult.data?.authCode?.let { authCode ->
                    Success(authCode)
                } ?: run {
                    // Covers a reply with neither error nor data, and also one whose data lacks an
                    // authCode.
                    Failure(BaseError.createDefaultError(context))
                }
            }
        } catch (e: Exception) {
            // Logged against this class before conversion, so callers receive a Failure instead of
            // a thrown exception.
            wrapClassOf(this).onError(e)
            Failure(BaseError.fromException(context, e))
        }

    /**
     * Fallback header set of six values produced by the constructor's provider, used by every call
     * whose endpoint defines neither kspHeaders nor defaultHeaders.
     */
    fun buildRequiredParams(): LinkedHashMap<String, String> =
        retrofitProvider.headersOf(
            HeaderName.RequestId,
            HeaderName.IpAddress,
            HeaderName.Token,
            HeaderName.InstallId,
            HeaderName.Locale,
            HeaderName.DeviceIntegrity,
        )

    /**
     * The two strings are passed positionally to AlipayExchangeRateRequest, in the order appId
     * then authCodes.
     */
    suspend fun getCurrencyRate(
        appId: String,
        authCodes: String,
    ): ResultType<AlipayExchangeRate> =
        try {
            val endpoints =
                PaymentDependencies.getDependencies().environment.createPathConfig()
                    .endpoint("Alipay Get Currency Rate Path")

            val predefinedHeaders =
                endpoints.kspHeaders?.let {
                    PaymentDependencies.getDependencies().retrofitProvider.resolveHeaders(
                        *it.toTypedArray(),
                    )
                }
            // Same merge as in getAuthCode: default values override resolved ones on equal keys,
            // with buildRequiredParams as the last fallback.
            val allHeaders =
                endpoints.defaultHeaders
                    .let { defaultHeaders ->
                        predefinedHeaders?.let { resolved ->
                            resolved + (defaultHeaders ?: emptyMap())
                        } ?: defaultHeaders
                    } ?: buildRequiredParams()

            val apiResult =
                alipayOpayDataSource.postExchangeRateRequest(
                    url = endpoints.url,
                    headers = allHeaders,
                    request =
                        AlipayExchangeRateRequest(
                            appId,
                            authCodes,
                        ),
                )

            apiResult.error?.let { errorData ->
                Failure(errorData)
            } ?: run {
                // The whole data object is converted by responseMapper; only a null data field
                // falls to the default error.
                apiResult.data?.let { responseData ->
                    Success(
                        responseMapper.toAlipayExchangeRate(responseData),
                    )
                } ?: Failure(BaseError.createDefaultError(context))
            }
        } catch (e: Exception) {
            wrapClassOf(this).onError(e)
            Failure(BaseError.fromException(context, e))
        }

    /**
     * Unlike the try-wrapped calls, exceptions from path lookup, header resolution, the feature
     * query or the network propagate out of this function. Callers must handle them themselves.
     */
    suspend fun launchPayment(
        lat: Double,
        lon: Double,
        isMockLocationSettingEnabled: Boolean,
        hasSuspiciousLocationApps: Boolean?,
        region: String?,
        isCallingFromTopUp: Boolean,
    ): ResultType<AlipayLaunchResult> {
        val endpoints =
            PaymentDependencies.getDependencies().environment.createPathConfig()
                .endpoint("Alipay Launch Path")
        val predefinedHeaders =
            endpoints.kspHeaders?.let {
                PaymentDependencies.getDependencies().retrofitProvider.resolveHeaders(
                    *it.toTypedArray(),
                )
            }
        // Built by the same three-way merge; the feature header is added afterwards, so it is not
        // part of this value.
        val credentialHeaders =
            endpoints.defaultHeaders
                .let { defaultHeaders ->
                    predefinedHeaders?.let { resolved ->
                        resolved + (defaultHeaders ?: emptyMap())
                    } ?: defaultHeaders
                } ?: buildRequiredParams()

        // The location flags are sent inside a nested location object. hasMockLocationApp takes
        // the nullable hasSuspiciousLocationApps, isMock takes the mock-location setting, and
        // updateAccounts takes isCallingFromTopUp.
        val apiResult =
            alipayOpayDataSource.postCardRequest(
                url = endpoints.url,
                headers =
                    PaymentDependencies.getDependencies().appConfig.getFeatures(
                        context.getString(R.string.base_url_2),
                    ).let {
                        // Enabled features are sent as an extra header only when there are any
                        if (it.isEmpty()) {
                            credentialHeaders
                        } else {
                            // The plus operator returns a new map, so credentialHeaders is left
                            // unchanged. An existing X-Features entry would be replaced by the
                            // joined feature list.
                            credentialHeaders.toMutableMap() + ("X-Features" to it.join())
                        }
                    },
                request =
                    AlipayLaunchRequest(
                        latitude = lat,
                        longitude = lon,
                        androidLocationInfo =
                            AlipayLocationInfoRequest(
                                hasMockLocationApp = hasSuspiciousLocationApps,
                                isMock = isMockLocationSettingEnabled,
                            ),
                        region = region,
                        updateAccounts = isCallingFromTopUp,
                    ),
            )
        // Maps through responseMapper on success; a reply without error or data yields the default
        // error.
        return apiResult.error?.let { errorData ->
            Failure(errorData)
        } ?: run {
            apiResult.data?.let { responseData ->
                Success(
                    responseMapper.mapToAlipayLaunchResult(responseData),
                )
            } ?: Failure(BaseError.createDefaultError(context))
        }
    }

    /**
     * Also runs without a try block. The signature is sent as the request's codeValue, and the
     * reply's actionType decides which prepare result is built.
     */
    suspend fun preparePayment(signature: String): ResultType<AlipayPrepareResult> {
        val endpoints =
            PaymentDependencies.getDependencies().environment.createPathConfig()
                .endpoint("Alipay Prepare Path")
        val predefinedHeaders =
            endpoints.kspHeaders?.let {
                PaymentDependencies.getDependencies().retrofitProvider.resolveHeaders(
                    *it.toTypedArray(),
                )
            }
        val credentialHeaders =
            endpoints.defaultHeaders
                .let { defaultHeaders ->
                    predefinedHeaders?.let { resolved ->
                        resolved + (defaultHeaders ?: emptyMap())
                    } ?: defaultHeaders
                } ?: buildRequiredParams()

        // Uses the merged headers directly, with no feature header added.
        val apiResult =
            alipayOpayDataSource.postGetPaymentDataRequest(
                url = endpoints.url,
                headers = credentialHeaders,
                request =
                    AlipayGetPaymentDataRequest(
                        codeValue = signature,
                    ),
            )
        return apiResult.error?.let { errorData ->
            Failure(errorData)
        } ?: run {
            // Only two actionType values are accepted, and each needs its own field. HANDLE_BY_PSP
            // needs startPaymentUrl and HANDLE_BY_SDK needs sdkActionPayload. An unknown type, or
            // for example HANDLE_BY_PSP with a null startPaymentUrl, reaches the elvis. Its return
            // exits preparePayment directly, which works because let and run are inline, so
            // Success is never built.
            apiResult.data?.let { responseData ->
                Success(
                    when (responseData.actionType) {
                        "HANDLE_BY_PSP" ->
                            responseData.startPaymentUrl?.let { url ->
                                HandleByPsp(url)
                            }

                        "HANDLE_BY_SDK" ->
                            responseData.sdkActionPayload?.let { payload ->
                                HandleBySdk(payload)
                            }

                        else -> null
                    } ?: return Failure(
                        BaseError.createDefaultError(context),
                    ),
                )
            } ?: Failure(BaseError.createDefaultError(context))
        }
    }

    /**
     * The scanned QR content is sent unchanged as codeValue.
     */
    suspend fun scanQrCode(
        qrCodeData: String,
    ): ResultType<AlipayScanResult> =
        try {
            val endpoints =
                PaymentDependencies.getDependencies().environment.createPathConfig()
                    .endpoint("Alipay Scan Qr Code Path")

            val predefinedHeaders =
                endpoints.kspHeaders?.let {
                    PaymentDependencies.getDependencies().retrofitProvider.resolveHeaders(
                        *it.toTypedArray(),
                    )
                }
            val allHeaders =
                endpoints.defaultHeaders
                    .let { defaultHeaders ->
                        predefinedHeaders?.let { resolved ->
                            resolved + (defaultHeaders ?: emptyMap())
                        } ?: defaultHeaders
                    } ?: buildRequiredParams()

            val requestData = AlipayScanRequest(codeValue = qrCodeData)

            val apiResult =
                alipayOpayDataSource.postScanRequest(
                    url = endpoints.url,
                    headers = allHeaders,
                    request = requestData,
                )
            apiResult.error?.let { errorData ->
                Failure(errorData)
            } ?: run {
                // If AccessibilityCompat.mapScanData returns null, the inner let yields null, so
                // an unmappable reply ends in the same default error as a missing one.
                apiResult.data?.let { responseData ->
                    AccessibilityCompat.mapScanData(responseData)?.let { result ->
                        Success(result)
                    }
                } ?: Failure(BaseError.createDefaultError(context))
            }
        } catch (e: Exception) {
            // Exceptions here are logged and converted just as in getAuthCode.
            wrapClassOf(this).onError(e)
            Failure(BaseError.fromException(context, e))
        }

    /**
     * Sends region as a separate argument to getByRegion; unlike the other calls, no request body
     * object is built.
     */
    suspend fun generateQrCode(
        region: String,
    ): ResultType<AlipayResultType> =
        try {
            val endpoints =
                PaymentDependencies.getDependencies().environment.createPathConfig()
                    .endpoint("Alipay Generate Qr Code Path")

            val predefinedHeaders =
                endpoints.kspHeaders?.let {
                    PaymentDependencies.getDependencies().retrofitProvider.resolveHeaders(
                        *it.toTypedArray(),
                    )
                }
            val allHeaders =
                endpoints.defaultHeaders
                    .let { defaultHeaders ->
                        predefinedHeaders?.let { resolved ->
                            resolved + (defaultHeaders ?: emptyMap())
                        } ?: defaultHeaders
                    } ?: buildRequiredParams()

            val apiResult =
                alipayOpayDataSource.getByRegion(
                    url = endpoints.url,
                    region = region,
                    headers = allHeaders,
                )

            apiResult.error?.let { errorData ->
                Failure(errorData)
            } ?: run {
                // mapToResultType returning null falls through to the default error, exactly as
                // missing data does.
                apiResult.data?.let { responseData ->
                    responseData.mapToResultType()?.let { result ->
                        Success(result)
                    }
                } ?: Failure(BaseError.createDefaultError(context))
            }
        } catch (e: Exception) {
            wrapClassOf(this).onError(e)
            Failure(BaseError.fromException(context, e))
        }

    /**
     * Differs from generateQrCode by also sending a signature, and uses its own endpoint path and
     * request call.
     */
    suspend fun generateQrCodeForAccount(
        signature: String,
        region: String,
    ): ResultType<AlipayResultType> =
        try {
            val endpoints =
                PaymentDependencies.getDependencies().environment.createPathConfig()
                    .endpoint("Alipay Generate Qr Code Account Path")

            val predefinedHeaders =
                endpoints.kspHeaders?.let {
                    PaymentDependencies.getDependencies().retrofitProvider.resolveHeaders(
                        *it.toTypedArray(),
                    )
                }
            val allHeaders =
                endpoints.defaultHeaders
                    .let { defaultHeaders ->
                        predefinedHeaders?.let { resolved ->
                            resolved + (defaultHeaders ?: emptyMap())
                        } ?: defaultHeaders
                    } ?: buildRequiredParams()

            // Arguments are positional, so signature and region bind to the first two constructor
            // parameters in that order.
            val requestData =
                AlipayAccountRequest(
                    signature,
                    region,
                )

            val apiResult =
                alipayOpayDataSource.postAccountRequest(
                    url = endpoints.url,
                    request = requestData,
                    headers = allHeaders,
                )

            apiResult.error?.let { errorData ->
                Failure(errorData)
            } ?: run {
                // Same mapping as generateQrCode: a null data field or an unmappable reply both
                // end in the default error.
                apiResult.data?.let { responseData ->
                    responseData.mapToResultType()?.let { result ->
                        Success(result)
                    }
                } ?: Failure(BaseError.createDefaultError(context))
            }
        } catch (e: Exception) {
            // Logged and returned as a Failure built from the exception, so this call never throws
            // to its caller for an Exception.
            wrapClassOf(this).onError(e)
            Failure(BaseError.fromException(context, e))
        }
}
