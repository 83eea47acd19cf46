package app.entrance.handlers

import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import entrance2.EntranceErrorLogger

class PasswordCheckJob(private val fragment: EntranceFragment, private val login: String, private val password: String) {

    suspend fun run() {
        try {
            val response = EntranceFragment.checkPassword(fragment, login, password)
            // A null response, for example when no gateway is attached, sends no event.
            response?.let {
                val offers = it.authOffers
                // No offers means a plain success; otherwise the offers travel with the success
                // data.
                if (offers.isEmpty()) {
                    fragment.flow?.onPasswordCheck(PasswordAuthSuccess(password, it.userInfo, it.sessionId))
                } else {
                    fragment.flow?.onPasswordCheck(PasswordAuthWithOffers(password, it.userInfo, it.sessionId, offers))
                }
            }
        } catch (exception: AsyncExceptionV2) {
            EntranceErrorLogger.get().onError(exception)
            fragment.flow?.processException(exception)
        }
    }
}
