package app.sellania

import app.coroutine.flow.AlipayOpayRepository
import base.error.Failure
import base.error.Success
import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.CommonOAuthServiceParams
import com.iap.android.mppclient.basic.model.CommonOAuthServiceResult

internal suspend fun fetchAuthCode(first: PaymentDependencies, second: CommonOAuthServiceParams, callback: Callback<CommonOAuthServiceResult>) {
    // The granted scopes reported on success are exactly the requested ones.
    val authCodeState = (first.getAuthCodeUseCase.target as AlipayOpayRepository).getAuthCode(second.authClientId, second.scopes)
    when (authCodeState) {
        is Success -> {
            callback.onSuccess(
                CommonOAuthServiceResult().apply {
                    authCode = authCodeState.data
                    authSuccessScopes = second.scopes
                }
            )
        }
        is Failure -> {
            callback.onFailure(
                authCodeState.error.code ?: "",
                authCodeState.error.title ?: authCodeState.error.description ?: ""
            )
        }
    }
}
