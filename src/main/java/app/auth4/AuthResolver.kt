/*
 * Runs a sign-in request through AuthRequest and turns its JSON reply into an AuthSession. The
 * constructor values go unchanged into each AuthRequest, along with the caller's user info map,
 * the mini app id and the component from ComponentHolder. Account attributes, auth offers and
 * token fields from the reply are merged with the request login into a UserInfo.
 */
package app.auth4

import android.content.Context
import app.auth6.AuthType
import app.auth6.UserInfo
import app.auth6.UserRoleType
import app.json.JSObject
import app.lambda.KeyringManager
import app.network3.ComponentHolder
import auth.AuthSession
import app.ui.dialog.ViewUtils
import app.context.ContextUtils
import auth.credential.AccountInfo
import auth.credential.AuthRequest
import auth.credential.AuthSettings
import auth.credential.SignInRequest
import actions.model.AsyncError
import actions.model.ErrorType
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2

class AuthResolver(
    private val clientId: String?,
    private val keyringManager: KeyringManager,
    private val signed: Boolean,
    private val retrieverId: String
) {

    /**
     * Suspends until AuthRequest finishes. A null reply becomes a system AsyncExceptionV2 titled
     * with the try-again string, and anything AuthRequest throws propagates unchanged because
     * nothing here catches it.
     */
    suspend fun resolveAuth(request: SignInRequest, userInfo: Map<String, String>, miniAppId: String?): AuthSession {
        val response = AuthRequest(
            keyringManager,
            clientId,
            userInfo,
            signed,
            retrieverId,
            ComponentHolder.getComponent(),
            miniAppId
        ).execute(request) as JSObject? ?: throw AsyncExceptionV2(
            AsyncError(
                ErrorType.SYSTEM,
                title = ViewUtils.getString(
                    ContextUtils.appContextHolder().value as Context,
                    com.entrance.mobile.R.string.error_try_again
                )
            )
        )
        val accountInfo = response.getObject("authAttrs", AccountInfo.default) as AccountInfo
        val authOffers = response.getSafeObjectArray("authOffers", AuthSettings.default)
        // authType is fixed to PIN_CODE and showHowTo to false whatever the reply holds. The role
        // string is mapped through UserRoleType.findByCode, and the region and token of the
        // account attributes become orgId and profileId.
        val authUserInfo = UserInfo(
            login = request.login,
            id = accountInfo.userId,
            shortName = accountInfo.nickname,
            personName = accountInfo.accountName,
            ssoTicket = response.getString("ssoToken"),
            showHowTo = false,
            userIdHash = response.getString("userIdHash"),
            authType = AuthType.PIN_CODE,
            userRoleType = UserRoleType.findByCode(response.getString("role")),
            userType = accountInfo.accountType,
            ssoHash = response.getString("ssoHash"),
            orgId = accountInfo.region,
            profileId = accountInfo.token
        )
        return AuthSession(accountInfo.email, authUserInfo, authOffers)
    }
}
