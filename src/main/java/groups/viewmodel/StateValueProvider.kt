/*
 * Works as a no-argument function whose index picks which value is taken from an optional
 * AsyncError. That value can be its title, alert buttons, an ActionButton from ext, or values from
 * the OAuth, QR-payment and change-credentials flows. Indexes 2 to 6 use !! and throw
 * NullPointerException when the state is null.
 */
package groups.viewmodel

import actions.model.AsyncError
import app.agreement.ActionButton
import app.alert.AlertAction
import app.alert.AlertButton
import app.context.ContextUtils
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import kz.garroro.oauth.internal.OauthFlow
import kz.garroro.qr_payment.flow.QrPaymentFlow
import app.ui.dialog.ViewUtils
import android.content.Context

class StateValueProvider(
    private val state: AsyncError?,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (index) {
            0 -> return state?.title
            1 -> return OauthFlow.buildAuthorizeErrorButton(state)
            2 -> return state!!.title
            3 -> return state!!.title
            // Each action becomes a button that uses its label both as text and as the action
            // label, along with its URL. A null action list gives an empty ArrayList.
            4 -> return state!!.actions
                ?.map { AlertButton(it.label, action = AlertAction(it.label, it.url)) }
                ?.toCollection(ArrayList()) ?: ArrayList<AlertButton>()
            // A null ext gives null. buttonLabel is read with getString, while redirectUrl and
            // iconUrl use optString.
            5 -> return state!!.ext?.let {
                ActionButton(it.optString("redirectUrl"), it.getString("buttonLabel"), it.optString("iconUrl"))
            }
            6 -> return state!!.ext?.let {
                ActionButton(it.optString("redirectUrl"), it.getString("buttonLabel"), it.optString("iconUrl"))
            }
            // Falls back to a generic error text when the state carries no title
            7 -> return state?.title
                ?: ViewUtils.getString(ContextUtils.context as Context, R.string.error_unknown)
            // A null state yields the text "Error null".
            8 -> return "Error $state"
            9 -> return QrPaymentFlow.extractServiceAction(state)
            10 -> return ChangeCredentialsFlow.errorTitle(state)
            else -> return ChangeCredentialsFlow.errorMessage(state)
        }
    }
}
