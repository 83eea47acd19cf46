/*
 * Declares a Retrofit service whose suspend methods each send one HTTP call and return the decoded
 * response body. The target comes per call through @Url, resolved against the Retrofit base URL
 * when relative, and caller-built headers go in through @HeaderMap. One GET passes a region as a
 * query parameter, and the POST methods serialize a typed request object as the body. Every method
 * carries the @Cancellable marker from the network package.
 */
package api

import network.Cancellable

import alipay.AlipayAccountRequest
import alipay.AlipayGetAuthCodeRequest
import alipay.AlipayGetPaymentDataRequest
import alipay.AlipayGetPaymentDataResponse
import alipay.AlipayScanRequest
import alipay.AlipayScanResponse
import alipay.AlipayStaticQrResponse
import alipay.AlipayGetAuthCodeResponse as OptionalPayload

import app.alipay3.AlipayLaunchRequest
import app.alipay3.AlipayLaunchResponseWrapper

import exchangerate.AlipayExchangeRateRequest
import exchangerate.AlipayExchangeRateResponseWrapper

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RemoteApi {
    /**
     * The region value is sent as the "region" query parameter, added to whatever query the given
     * URL already has.
     */
    @Cancellable
    @GET
    suspend fun getByRegion(
        @Url url: String,
        @Query("region") region: String,
        @HeaderMap headers: Map<String, String>,
    ): AlipayStaticQrResponse

    @Cancellable
    @POST
    suspend fun postCardRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: AlipayLaunchRequest,
    ): AlipayLaunchResponseWrapper

    @Cancellable
    @POST
    suspend fun postExchangeRateRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: AlipayExchangeRateRequest,
    ): AlipayExchangeRateResponseWrapper

    @Cancellable
    @POST
    suspend fun postGetPaymentDataRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: AlipayGetPaymentDataRequest,
    ): AlipayGetPaymentDataResponse

    /**
     * Parameters are bound by their annotations, not by position, so putting the body before the
     * headers here changes nothing on the wire. The reply is decoded into the same type as
     * getByRegion.
     */
    @Cancellable
    @POST
    suspend fun postAccountRequest(
        @Url url: String,
        @Body request: AlipayAccountRequest,
        @HeaderMap headers: Map<String, String>,
    ): AlipayStaticQrResponse

    /**
     * The return type is AlipayGetAuthCodeResponse under its import alias OptionalPayload.
     */
    @Cancellable
    @POST
    suspend fun postGetAuthCodeRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: AlipayGetAuthCodeRequest,
    ): OptionalPayload

    @Cancellable
    @POST
    suspend fun postScanRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: AlipayScanRequest,
    ): AlipayScanResponse
}
