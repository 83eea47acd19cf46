/*
 * Decodes a scanned code by asking the payment repository to prepare a payment, then routes the
 * answer. A PSP-handled code or a failed preparation emits a region-selection state and returns an
 * empty DecodeServiceResult. An SDK-handled code returns its payload to the caller.
 */
package app.sellania

import alipay.model.AlipayRegionSelection
import alipay.model.HandleByPsp
import alipay.model.HandleBySdk
import alipay.model.Region
import app.coroutine.flow.AlipayOpayRepository
import base.error.Failure
import base.error.Success
import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.DecodeServiceParams
import com.iap.android.mppclient.basic.model.DecodeServiceResult

internal suspend fun decodeService(literal: PaymentDependencies, casted: DecodeServiceParams, callback: Callback<DecodeServiceResult>, region: Region, regionCode: String) {
    // The code value goes to preparePayment; the use case's value must be an AlipayOpayRepository
    // or this cast throws.
    val resolveResult = (literal.getPaymentDataUseCase.value as AlipayOpayRepository).preparePayment(casted.codeValue)
    if (resolveResult !is Success) {
        if (resolveResult is Failure) {
            // On failure the caller's regionCode becomes the state's url and the callback still
            // reports success. emitState only launches the emission, so the callback can run
            // before the new state is visible.
            literal.emitter.emitState(AlipayRegionSelection(url = regionCode, selectedRegion = region))
            callback.onSuccess(DecodeServiceResult())
        } else {
            throw NoWhenBranchMatchedException()
        }
    } else {
        when (val decodeData = resolveResult.data) {
            is HandleByPsp -> {
                // Here the url is the payment start address taken from the decoded data instead of
                // regionCode.
                literal.emitter.emitState(AlipayRegionSelection(url = decodeData.paymentStartUrl, selectedRegion = region))
                callback.onSuccess(DecodeServiceResult())
            }
            is HandleBySdk -> {
                val decodeServiceResult = DecodeServiceResult()
                // Only this branch fills sdkActionPayload; the other branches return a result with
                // no payload.
                decodeServiceResult.sdkActionPayload = decodeData.payload
                callback.onSuccess(decodeServiceResult)
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
