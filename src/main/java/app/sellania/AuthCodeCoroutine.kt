/*
 * Bridges an auth-code request into a callback. fetchAuthCode asks the repository behind
 * getAuthCodeUseCase for a code for the request's client id and scopes, then reports the outcome
 * through the callback. AuthCodeCoroutine wraps that call as a two-argument suspend function so it
 * can be launched in a coroutine scope.
 */
package app.sellania

import app.coroutine.flow.AlipayOpayRepository
import base.error.Failure
import base.error.Success
import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.CommonOAuthServiceParams
import com.iap.android.mppclient.basic.model.CommonOAuthServiceResult
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal suspend fun fetchAuthCode(first: PaymentDependencies, second: CommonOAuthServiceParams, callback: Callback<CommonOAuthServiceResult>) {
    // The use case's target is cast to AlipayOpayRepository; a target of any other type throws
    // ClassCastException before the callback is reached.
    val authCodeState = (first.getAuthCodeUseCase.target as AlipayOpayRepository).getAuthCode(second.authClientId, second.scopes)
    when (authCodeState) {
        is Success -> {
            // On success the granted scopes are copied from the request, not read from the
            // repository result.
            callback.onSuccess(
                CommonOAuthServiceResult().apply {
                    authCode = authCodeState.data as String?
                    authSuccessScopes = second.scopes
                }
            )
        }
        is Failure -> {
            // Missing fields become empty strings. The message prefers the error title and falls
            // back to its description, so an error that has only a description still reports it.
            callback.onFailure(
                authCodeState.error.code ?: "",
                authCodeState.error.title ?: authCodeState.error.description ?: ""
            )
        }
    }
}

/**
 * [fetchAuthCode] as the suspend block that CommonOAuthService.getAuthCode launches in the
 * dependencies' scope (CoroutineLauncher.launch(scope, null, null, AuthCodeCoroutine(dependencies,
 * params, callback, null), 3)).
 */
internal class AuthCodeCoroutine(
    val dependencies: PaymentDependencies,
    val serviceParams: CommonOAuthServiceParams,
    val callback: Callback<CommonOAuthServiceResult>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The scope argument is unused. The block starts directly on the given continuation, so this
     * returns the block's result, or the suspension marker if it suspends.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { fetchAuthCode(dependencies, serviceParams, callback) }.startCoroutineUninterceptedOrReturn(continuation)
}
