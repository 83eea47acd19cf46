/*
 * Runs an OAuth consent flow on top of BaseFlow and reports its single outcome through
 * remoteServicesFinishState. init (or state restore) must supply oAuthData before start. start
 * either shows the agreement screen, as a full-screen web fragment or a bottom sheet, or runs the
 * authorize-and-notify coroutine directly. Background coroutines launched through the activity's
 * scheduler fill the agreement and authorize live data and call back into onAuthorizeSuccess or
 * onAuthorizeFailed. Every screen change goes through flowManager transactions, and fragment tags
 * keep the agreement and additional screens from being added twice.
 */
package kz.garroro.oauth.internal

import app.flow.async.BaseActivity
import app.dispatch3.ActivityTaskScheduler
import app.agreement.ActionButton
import app.agreement.AgreementDataResult
import app.agreement.AgreementSection
import agreement.AgreementState
import agreement.AlertResult
import app.agreement.AuthorizationRequest2 as AuthorizationRequest
import agreement.AuthorizeState
import app.agreement.FailureWithMessage
import app.agreement.OAuthData
import app.agreement.OauthFragmentResult
import app.agreement.OauthFragmentResultCode
import agreement.PresentationMode
import app.kid.AlertDialogBuilder
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.network3.ComponentHolder
import app.chat.model2.AppUtils
import di.AppComponentHolder
import actions.model.AsyncError
import analytics.events.AnalyticsEvent
import app.flow.base.BaseFlow
import app.base5.BaseFragment
import app.json.JsonUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import logging.AppAnalytics
import app.oauth.AuthorizeAndNotifyCoroutine
import app.oauth.AuthorizeCoroutine
import app.oauth.LoadAgreementCoroutine
import app.oauth.LoadAgreementStateCoroutine
import app.parcel4.CancelledResult
import app.parcel4.CodeResult
import app.parcel4.ErrorResult
import app.analytics2.AnalyticsTracker
import navigation.addFragment
import oauth.flow.AgreementBottomSheetDialog
import oauth.flow.OAuthAlertFragment
import oauth.flow.OAuthWebFragment
import oauth.flow.OauthBottomSheetDialog

class OauthFlow(
    miniAppName: String,
    flowManager: FlowManager,
    activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity) {
    /**
     * Set only by init or onRestoreState. It supplies the fallback redirect URL, presentation
     * mode, analytics data, backdrop choice and launch URL.
     */
    var oAuthData: OAuthData? = null
        private set

    override val flowActivity: BaseActivity = activity as BaseActivity

    override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData()
    /**
     * The lazy block captures the targetAnalyticData object that exists at first use. Because
     * start reassigns that property, logging before start would leave the logger holding the
     * default object.
     */
    override val logger: AppAnalytics
            by lazy {
                AppAnalytics(
                    AppComponentHolder.getAnalytics().mobileTracker as AnalyticsTracker,
                    AppComponentHolder.getAnalytics().awsAnalytics as AwsAnalytics,
                    targetAnalyticData
                )
            }

    fun init(oAuthData: OAuthData) {
        this.oAuthData = oAuthData
    }

    /**
     * An explicit redirectUrl wins over oAuthData's. alertFragmentResult passes the alert's
     * message in this slot.
     */
    fun onFailure(asyncError: AsyncError, redirectUrl: String? = null) {
        _remoteServicesFinish.value = ErrorResult(
            error = asyncError,
            redirectUrl ?: oAuthData?.redirectUrl
        )
    }

    fun onCancel(redirectUrl: String? = null) {
        _remoteServicesFinish.value = CancelledResult(
            redirectUrl ?: oAuthData?.redirectUrl
        )
    }

    /**
     * Unlike onFailure and onCancel, this has no fallback to oAuthData's redirect URL, so nulls
     * pass straight into CodeResult.
     */
    fun onSuccess(code: String?, state: String?, redirectUrl: String?) {
        _remoteServicesFinish.value = CodeResult(code, state, redirectUrl)
    }

    /**
     * Stays null until a terminal result is set. A StateFlow keeps only the latest value, so a
     * later onSuccess, onCancel or onFailure replaces an earlier one.
     */
    private val _remoteServicesFinish: MutableStateFlow<Any?> by lazy { MutableStateFlow(null) }
    val remoteServicesFinishState: StateFlow<Any?> = _remoteServicesFinish

    /**
     * Pops the top screen (the additional page), then re-shows the agreement screen.
     * showAgreementFragment does nothing if the agreement tag is still on the stack.
     */
    fun additionalPageCancel() {
        flowManager.executeTransaction {
            pop(false)
        }
        showAgreementFragment()
    }

    /**
     * Falls back to a bottom sheet when oAuthData is null or carries no mode.
     */
    private val presentationMode: PresentationMode
        get() = oAuthData?.presentationMode ?: PresentationMode.BOTTOM_SHEET

    /**
     * This is a no-op when oAuthData is null or a fragment with the agreement tag already exists,
     * so repeated calls never stack two agreement screens.
     */
    private fun showAgreementFragment() {
        oAuthData?.let { data ->
            if (flowManager.findFragment(OAUTH_AGREEMENT_FRAGMENT_TAG) != null) {
                return
            }
            flowManager.executeTransaction {
                addFragment(
                    when (presentationMode) {
                        PresentationMode.FULL_SCREEN -> OAuthWebFragment.newInstance(data)
                        PresentationMode.BOTTOM_SHEET -> OauthBottomSheetDialog.newInstance(data)
                    },
                    OAUTH_AGREEMENT_FRAGMENT_TAG
                )
            }
        }
    }

    /**
     * The alert is popped before the result is handled. A retry code forces a fresh agreement
     * load, a plain result cancels with the default redirect, and a failure ends the flow with the
     * error and message.
     */
    fun alertFragmentResult(result: AlertResult) {
        flowManager.executeTransaction {
            pop(false)
        }
        when (result) {
            is OauthFragmentResultCode -> {
                forceLoadAgreementData()
            }
            is OauthFragmentResult -> {
                onCancel()
            }
            is FailureWithMessage -> {
                onFailure(result.error, result.message)
            }
        }
    }

    @JvmField
    val _agreementLiveData: MutableLiveData<AgreementState> = MutableLiveData()
    @JvmField
    val _authorizeLiveData: MutableLiveData<AuthorizeState> = MutableLiveData()
    val agreementLiveData: MutableLiveData<AgreementState> get() = _agreementLiveData
    val authorizeLiveData: MutableLiveData<AuthorizeState> get() = _authorizeLiveData

    /**
     * Casts the activity's actor to ActivityTaskScheduler, so a different actor type throws
     * ClassCastException. Only the coroutine class separates this from forceLoadAgreementData.
     */
    fun loadAgreementData() {
        (flowActivity.actor as ActivityTaskScheduler).launchTask(LoadAgreementStateCoroutine(this, null))
    }

    fun forceLoadAgreementData() {
        (flowActivity.actor as ActivityTaskScheduler).launchTask(LoadAgreementCoroutine(this, null))
    }

    fun authorize(launchUrl: String?) {
        (flowActivity.actor as ActivityTaskScheduler).launchTask(AuthorizeCoroutine(launchUrl, this, null))
    }

    /**
     * With isPopLast true, the top screen is popped before the duplicate check. If an additional
     * page already exists, the pop still happens but nothing is added.
     */
    fun showAdditionalPage(page: AgreementSection, isPopLast: Boolean = true) {
        if (isPopLast) {
            flowManager.executeTransaction {
                pop(false)
            }
        }
        if (flowManager.findFragment(OAUTH_AGREEMENT_ADDITIONAL_FRAGMENT_TAG) != null) {
            return
        }
        flowManager.executeTransaction {
            addFragment(
                AgreementBottomSheetDialog.newInstance(page),
                OAUTH_AGREEMENT_ADDITIONAL_FRAGMENT_TAG
            )
        }
    }

    /**
     * Example: a link that parses to scheme "page" and host "terms" shows the loaded section
     * titled "terms". If no AgreementDataResult is loaded or no title matches, nothing happens.
     * Any other scheme cancels the flow, using the whole url as the redirect.
     */
    fun showAdditional(url: String, isPopLast: Boolean = true) {
        val uri = AppUtils.parseDeepLink(url).uri
        // "page" links open an additional agreement page whose title matches the link host
        when (uri.scheme) {
            "page" -> {
                val agreementSection =
                    (agreementLiveData.value as? AgreementDataResult)?.data?.pages?.find {
                        it?.title == uri.host
                    }
                if (agreementSection != null) {
                    showAdditionalPage(agreementSection, isPopLast)
                }
            }
            else -> {
                onCancel(url)
            }
        }
    }

    /**
     * Always returns true, so the activity never handles back itself. The top fragment's override
     * runs first; then a stack of two or more pops one screen, and a stack of one or zero ends the
     * flow as cancelled.
     */
    override fun onBackPressed(): Boolean {
        val lastFragment = flowManager.last()
        if (lastFragment is BaseFragment && lastFragment.onBackPressedOverride()) {
            return true
        }
        if (flowManager.getBackStackCount() > 1) {
            flowManager.executeTransaction {
                pop(false)
            }
        } else {
            _remoteServicesFinish.value = CancelledResult(oAuthData?.redirectUrl)
        }
        return true
    }

    /**
     * Saved with the flow's state; restoring keeps the current value when the bundle has none.
     */
    @JvmField
    var agreementStateData: AgreementState? = null

    override fun onRestoreState(state: Bundle) {
        super.onRestoreState(state)
        // Overwrites oAuthData even with null when the bundle lacks the key.
        oAuthData = state.getParcelable(OAUTH_DATA)
        agreementStateData = state.getParcelable(OAUTH_AGREEMENT_DATA) ?: agreementStateData
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putParcelable(OAUTH_DATA, oAuthData)
        state.putParcelable(OAUTH_AGREEMENT_DATA, agreementStateData)
    }

    open fun start(analyticData: TargetAnalyticData) {
        // Analytics data carried in oAuthData takes precedence over the argument.
        targetAnalyticData = oAuthData?.analyticData ?: analyticData
        // The back stack is cleared before either path, so a second start begins from an empty
        // stack.
        flowManager.executeTransaction { clearBackStack(false) }
        if (oAuthData?.hideBackdrop == true) {
            authorizeWithoutBackdrop(oAuthData?.launchUrl?.toString())
        } else {
            showAgreementFragment()
        }
    }

    /**
     * Hands the coroutine to the activity's setContent instead of adding a tagged fragment, so no
     * duplicate guard applies here.
     */
    fun authorizeWithoutBackdrop(launchUrl: String?) {
        flowActivity.setContent(AuthorizeAndNotifyCoroutine(launchUrl, this, null))
    }

    /**
     * Added without a tag, so repeated calls can stack several alerts.
     */
    fun showAlertFragment(asyncError: AsyncError) {
        val fragment = OAuthAlertFragment.newInstance(asyncError)
        flowManager.executeTransaction {
            addFragment(fragment)
        }
    }

    /**
     * buttonData comes back null when the error carries no data. buttonLabel is read with
     * getString, while the redirect and icon use optString.
     */
    fun onAuthorizeFailed(error: AsyncError) {
        val buttonData = JsonUtils.tryOrNull {
            buildAuthorizeErrorButton(error)
        }
        logger.log(
            AnalyticsEvent(
                product = oAuthData?.partnersName,
                extInstallId = ComponentHolder.getComponent().extInstallId,
                // 27: es_garroro_auth_authorization_error in AnalyticsEvent's name table
                type = 27
            )
        )
        // Other codes show an alert. With a button, the failure is reported on the neutral-button
        // tap; without one, it is reported when the dialog is dismissed.
        when (error.code) {
            // these codes are finished without showing an alert
            "AUTH_REQUIRED",
            "WRONG_TRANSPORT_ID" -> onFailure(error)
            else -> if (buttonData != null) {
                AlertDialogBuilder(error)
                    .setNeutralButton(buttonData.buttonLabel) { onFailure(error) }
                    .show(flowActivity)
            } else {
                AlertDialogBuilder(error)
                    .setOnDismissListener { onFailure(error) }
                    .show(flowActivity)
            }
        }
    }

    /**
     * Logs success, then forwards code, state and redirect unchanged; a null request yields a
     * CodeResult of three nulls.
     */
    fun onAuthorizeSuccess(data: AuthorizationRequest?) {
        logger.log(
            AnalyticsEvent(
                product = oAuthData?.partnersName,
                partnerId = data?.partnerId,
                extInstallId = ComponentHolder.getComponent().extInstallId
            )
        )
        onSuccess(data?.code, data?.state, data?.redirectUrl)
    }

    companion object {
        /**
         * Bundle keys used by onSaveState and onRestoreState; both methods must use the same key
         * for each value.
         */
        private const val OAUTH_AGREEMENT_DATA = " kz.garroro.oauth.internal.OauthFlow#OAUTH_AGREEMENT_DATA"
        private const val OAUTH_DATA = " kz.garroro.oauth.internal.OauthFlow#OAUTH_DATA"
        /**
         * Tags checked with findFragment to prevent duplicate agreement and additional-page
         * screens.
         */
        private const val OAUTH_AGREEMENT_FRAGMENT_TAG = "kz.garroro.oauth.OAuthAgreement"
        private const val OAUTH_AGREEMENT_ADDITIONAL_FRAGMENT_TAG = "kz.garroro.oauth.OAuthAgreementAdditional"

        /** showAgreementFragment's transaction: adds the agreement screen under its tag (di3.SwitchLambda kind 2). */
        @JvmStatic
        fun showOauthHolder(fragment: androidx.fragment.app.Fragment, scope: app.fragment3.ExecuteScope) =
            scope.addFragment(fragment, OAUTH_AGREEMENT_FRAGMENT_TAG)

        /** showAdditionalPage's transaction: adds the additional agreement page under its tag (di3.SwitchLambda kind 3). */
        @JvmStatic
        fun showAgreementDialog(dialog: AgreementBottomSheetDialog, scope: app.fragment3.ExecuteScope) =
            scope.addFragment(dialog, OAUTH_AGREEMENT_ADDITIONAL_FRAGMENT_TAG)

        /** onAuthorizeFailed's button block (the error's redirect, label and icon), as groups.viewmodel.StateValueProvider kind 1 runs it. */
        @JvmStatic
        fun buildAuthorizeErrorButton(error: AsyncError?): ActionButton? =
            error?.data?.let { ActionButton(it.optString("redirectUrl"), it.getString("buttonLabel"), it.optString("iconUrl")) }
    }
}
