/*
 * Carries out one action code, fixed at construction, that the entrance web page sends through the
 * JS bridge, acting on an EntranceSpaWebFragment. execute() picks a branch by that code. Most
 * branches parse the bridge payload with safeParse and a DeferredValueProvider instance (aliased
 * ActionType), then call the fragment's flow, its entranceController or its viewModel. The
 * registration branch reads the JSON parameters directly instead. Each call goes through the
 * nullable flow, so with no flow attached most actions do nothing.
 */
package app.notify

import android.net.Uri

import app.analytics12.AnalyticsEvent
import app.core.auth.DeferredValueProvider as ActionType
import app.entrance.web.EntranceSpaWebFragment
import app.event.FinishReason
import app.json.JSObject
import app.storage2.TrustedUrlChecker
import app.webview.jshandlers.JsHandler

import auth.AuthChallenge
import auth.AuthChallengeBundle
import auth.AuthPayload
import auth.AuthChallengeBundle as OrganizationAuthPayload

import entrance2.EntranceComponentHolder

class EntranceActionHandler(
    val jsFunctionDelegate: EntranceSpaWebFragment,
    val action: Int
) : JsHandler(null, null) {

    override fun execute() {
        when (action) {
            ACTION_ANALYTICS_EVENT -> {
                // When safeParse yields null, nothing is logged.
                val event = safeParse(ActionType(this, 5)) as AnalyticsEvent?
                if (event != null) {
                    // The event goes to three named sinks in one call. If there is no flow or no
                    // logger, it is dropped.
                    jsFunctionDelegate.flow?.entranceAnalyticsLogger?.let { logger ->
                        logger.log(
                            event.name,
                            event.parameters.toBundle(),
                            listOf("aws", "amplitude", "firebase")
                        )
                    }
                }
            }
            ACTION_CHANGE_LOGIN -> {
                val loginInfo = safeParse(ActionType(this, 6)) as LoginInfo?
                if (loginInfo != null) {
                    val login = loginInfo.login
                    val viewModel = jsFunctionDelegate.viewModel
                    val currentPhone = jsFunctionDelegate.flow?.entranceController?.userName
                    val sessionToken = jsFunctionDelegate.flow?.entranceController?.sessionToken
                    // Phone and token are read before changeLogin runs, so the task gets the
                    // values as they stood before the login switch.
                    viewModel.sendPersonalDataChangeTask(currentPhone, sessionToken)
                    jsFunctionDelegate.flow?.changeLogin(login)
                }
            }
            ACTION_CANCEL -> {
                jsFunctionDelegate.flow?.onEntranceProcessCanceled()
            }
            ACTION_FINISH -> {
                jsFunctionDelegate.flow?.finish(FinishReason.OK)
            }
            REGISTRATION_ACTION -> {
                val json = JSObject(jsData?.jsonParams)
                // Each field is read by key from the raw parameters, and each "authMethods" entry
                // is built through CHALLENGE_FACTORY.
                val registrationAuth = AuthPayload(
                    json.getString("type"),
                    json.getString("login"),
                    json.getString("userIdHash"),
                    json.getList("authMethods", AuthChallenge.CHALLENGE_FACTORY as (JSObject) -> AuthChallenge),
                    // The payload's "ext" is read as the AuthPayload reader (ResponseMapper kind 24) reads it.
                    json.getObject("ext", auth.AnalyticsContext.ANALYTICS_FACTORY as (JSObject) -> auth.AnalyticsContext)
                )
                jsFunctionDelegate.flow?.onRegistrationUserDevice(registrationAuth)
            }
            UPGRADE_ACTION -> {
                jsFunctionDelegate.flow?.onUpgrade()
            }
            FAMILY_GUARD_ACTION -> {
                // The payload here is a URL string that will be opened outside the app.
                val url = safeParse(ActionType(this, 7)) as String?
                if (url != null) {
                    EntranceComponentHolder.get()
                    // A URL that fails the trust check is dropped with no reply to the page.
                    if (TrustedUrlChecker.isTrusted(url)) {
                        val builder = Uri.parse(url).buildUpon()
                        // buildUpon keeps the URL's existing query. With a query of a=1 and a
                        // noPass value present, the result ends in a=1&noPass=<value>. With no
                        // noPass value the URL is left as it is.
                        jsFunctionDelegate.flow?.entranceController?.noPassCode?.let { noPass ->
                            builder.appendQueryParameter(NO_PASS_QUERY_PARAMETER, noPass)
                        }
                        val link = builder.build().toString()
                        jsFunctionDelegate.viewModel.launchInBrowser(link)
                    }
                }
            }
            else -> {
                // Every code not listed in the companion, such as 7 or -1, lands here. The success
                // reply is sent whenever parsing succeeds, even when flow is null.
                val organizationAuth = safeParse(ActionType(this, 8)) as OrganizationAuthPayload?
                organizationAuth?.let {
                    jsFunctionDelegate.flow?.onOrgRegistration(it)
                    succeedWithParams("isSupported" to "true")
                }
            }
        }
    }

    companion object {
        /**
         * Branch codes 0 to 6 for execute(). The value to match comes in through the constructor's
         * action argument.
         */
        const val ACTION_ANALYTICS_EVENT = 0
        const val ACTION_CHANGE_LOGIN = 1
        const val ACTION_CANCEL = 2
        const val ACTION_FINISH = 3
        const val REGISTRATION_ACTION = 4
        const val UPGRADE_ACTION = 5
        const val FAMILY_GUARD_ACTION = 6
        private const val NO_PASS_QUERY_PARAMETER = "noPass"
    }

}
