/*
 * Retrofit service declaring three suspend POST calls: transfer validation, bank card validation
 * and card phone verification. Each takes the endpoint, a header map and a typed body that
 * Retrofit's configured converter serializes, and each returns a BaseResponse2 whose payload may
 * be null.
 */
package app.network.api3

import app.card.dto.CardValidateData
import app.card.dto.CardValidateResponse
import app.phone.validation.PhoneValidateData
import app.phone.validation.PhoneValidateResponse
import app.serial.ValidateTransferConfirmResponse
import app.transfer.validate.ValidateTransferData
import international.transfers.common.BaseResponse as BaseResponse2
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface ViewState {

    //transfer
    @POST
    suspend fun postRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: ValidateTransferData
    ): BaseResponse2<ValidateTransferConfirmResponse?>

    //bank card
    @POST
    suspend fun postBankRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: CardValidateData
    ): BaseResponse2<CardValidateResponse?>

    //bank card phone verification
    @POST
    suspend fun postVerifyRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: PhoneValidateData
    ): BaseResponse2<PhoneValidateResponse?>

}
