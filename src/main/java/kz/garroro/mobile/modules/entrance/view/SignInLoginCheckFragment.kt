/*
 * Shows the sign-in phone-number screen and logs this funnel step when the view is created. On
 * submit, an incomplete number marks the field and shows an alert. A complete number starts a
 * login check under the activity's async lock. The check sends the login, an SMS retriever id when
 * remote config selects the retriever API, and the startedFrom argument set by create, then hands
 * the result to the entrance flow. A failed check is logged as an error, marks the field and shows
 * the error in an alert.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthLoginCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.LoginCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class SignInLoginCheckFragment : BaseFragment() {
    private lateinit var bindings: AuthLoginCheckFragmentBinding

    /**
     * Nullable, and every use goes through a safe call, so logging and the result handoff are
     * skipped when it is null.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    override val title: String get() =
            getString(R.string.auth_login_page_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.ENTER_PHONE_NUMBER))

        bindings = AuthLoginCheckFragmentBinding.inflate(inflater, container, false)

        // Any edit removes the error marking left by a failed submit.
        bindings.phoneNumber.onValueChanged { it.source.clearError() }
        bindings.phoneNumber.setFocus()
        bindings.submit.setOnClickListener { phoneEntered() }
        // The keyboard action reuses the button's click, so both reach phoneEntered by the same
        // path.
        bindings.phoneNumber.onEditorAction { bindings.submit.performClick() }

        return bindings.root
    }

    private fun phoneEntered() {
        if (bindings.phoneNumber.isComplete) {
            baseActivity?.lockAsync { checkLogin(bindings.phoneNumber.textValue.orEmpty()) }
        } else {
            bindings.phoneNumber.setError()
            AlertPopup(R.string.auth_error_login_empty)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
        }
    }

    private suspend fun checkLogin(login: String) {
        try {
            // The retriever id is sent only for RETRIEVER_API; any other setting sends null.
            val retrieverId = if (RemoteConfig.getRegistrationSmsVerification() == RemoteConfig.SmsVerification.RETRIEVER_API) {
                Res.string(R.string.retriever_id)
            } else {
                null
            }

            // This key must match ARGS_STARTED_FROM. It reads null when startedFrom was omitted.
            val argString = arguments?.getString("kz.garroro.mobile.SignInLoginCheckFragment#startedFrom")

            val result = LoginCheckAction.call(login, retrieverId, argString).awaitAsync()
            flow?.onSignInLoginCheck(result)
        } catch (e: AsyncException) {
            flow?.logger?.log(EntranceSignInErrorEvent(EntranceSignInStep.ENTER_PHONE_NUMBER, "${e.error.title} ${e.error.description}"))
            bindings.phoneNumber.setError()
            AlertPopup(e.error)
                    .addButton(getString(R.string.ok_caps))
                    .showAlert(context)
        }
    }

    companion object {
        private const val ARGS_STARTED_FROM = "kz.garroro.mobile.SignInLoginCheckFragment#startedFrom"

        /**
         * A null startedFrom is still put into the bundle, so the argument is read back as null.
         */
        fun create(startedFrom: String? = null): SignInLoginCheckFragment {
            return SignInLoginCheckFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARGS_STARTED_FROM, startedFrom)
                }
            }
        }
    }
}
