/*
 * Turns transfers links into screens of the app's single-activity flow stack. forUrl wraps the
 * link data in a parcelable UrlTarget. When it is launched, an authorized user goes straight to
 * handleUrl, while anyone else is sent to the entrance activity with an AuthResultCallback that
 * calls handleUrl once sign-in succeeds. handleUrl either resolves a separate launch url through
 * the navigation manager or reads the transfers path to choose between the category process and
 * the main page with its main or history tab. The category process loads LaunchTransferData
 * asynchronously, then reuses or creates a TransferProcessFlow and starts it, showing an alert
 * popup when loading fails.
 */
package kz.garroro.mobile.core.navigation.targets.transfers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.urlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.transfers.TransfersModule
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.main.model.TransferTab
import kz.garroro.mobile.modules.transfers.model.TransferAnalyticsData
import kz.garroro.mobile.modules.transfers.model.TransferStartedFrom
import kz.garroro.mobile.modules.transfers.process.actions.LaunchTransferAction
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.LaunchTransferData
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Binds the target to the transfers navigation item and menu title; the launch behaviour itself
 * lives in UrlTarget.onLaunch.
 */
abstract class TransfersTarget : Target(R.id.navigation_item_transfers, R.string.garroro_transfers_menu) {

    /**
     * This name is also used as startedFrom and passed to getUrlParameters when building entrance
     * analytics for a user who must sign in first.
     */
    override val name: String get() = TransfersModule.name

    companion object {
        private val log = Log(TransfersTarget::class)

        /**
         * When no analytics data is given, a new TransferAnalyticsData is built with startedFrom
         * taken from TransferStartedFrom.fromUrl(startFromUrl), so the target always carries
         * analytics data.
         */
        fun forUrl(
            targetUrl: UrlWrap? = null,
            startFromUrl: String? = null,
            launchUrl: String? = null,
            analyticsData: TransferAnalyticsData? = null
        ): Target = UrlTarget(targetUrl, startFromUrl, launchUrl, analyticsData ?: TransferAnalyticsData(startedFrom = TransferStartedFrom.fromUrl(startFromUrl)))

        /**
         * Both callers, UrlTarget.onLaunch and AuthResultCallback.onComplete, reach this only
         * after checking that the user is authorized. A non-null launchUrl takes priority, and
         * targetUrl is then ignored.
         */
        private fun handleUrl(
            targetUrl: UrlWrap?,
            startFromUrl: String?,
            launchUrl: String?,
            caller: Actor,
            clearTask: Boolean,
            analyticsData: TransferAnalyticsData? = null,
            firstLaunch: Boolean
        ) {
            if (launchUrl != null) {
                // The launch url is matched against the registered targets. A match that is itself
                // a transfers target becomes a category process for that url, and any other match
                // is launched with the same clearTask flag.
                val navigationTarget = navigationUnit.manager.forUrl(UrlWrap.wrap(launchUrl), null)
                when {
                    navigationTarget == null -> caller.context?.startActivity(Intent(Intent.ACTION_VIEW))
                    navigationTarget is TransfersTarget -> startCategoryProcess(launchUrl, startFromUrl, caller, clearTask, analyticsData, firstLaunch)
                    else -> navigationTarget.launch(caller, clearTask)
                }
            } else {
                // Paths look like /transfers[/<section>[/...]]
                val pathMatcher = targetUrl?.uri?.path?.let { Pattern.compile("/transfers(?>/([^/]+))?(?>/([^/]+)?.*)?").matcher(it) }
                // Example: "/transfers/categories/x" gives group 1 "categories" and starts the
                // category process with the whole url. "/transfers/history" opens the history tab,
                // and "/transfers" or "/transfers/other" opens the main tab. A null url or a path
                // outside /transfers fails the match and also opens the main tab.
                if (pathMatcher?.matches() == true) {
                    if (pathMatcher.group(1)?.equals("categories", ignoreCase = true) == true) {
                        // The full url string, query included, is passed on, so its parameters
                        // stay available to LaunchTransferAction.
                        startCategoryProcess(targetUrl.toString(), startFromUrl, caller, clearTask, analyticsData, firstLaunch)
                    } else {
                        val selectedTab = when {
                            pathMatcher.group(1)?.equals("history", ignoreCase = true) == true -> TransferTab.HISTORY
                            else -> TransferTab.MAIN
                        }
                        startMainPage(caller, selectedTab, analyticsData)
                    }
                } else {
                    startMainPage(caller, TransferTab.MAIN, analyticsData)
                }
            }
        }

        /**
         * With firstLaunch the main page is opened first, so the process flow is started on top of
         * it. The remaining work runs inside lockAsync on the caller's activity, and it is skipped
         * when the caller is not an activity.
         */
        private fun startCategoryProcess(
            launchUrl: String?,
            startedFrom: String?,
            caller: Actor,
            clearTask: Boolean,
            analyticsData: TransferAnalyticsData? = null,
            firstLaunch: Boolean
        ) {
            if (firstLaunch) startMainPage(caller, TransferTab.MAIN, analyticsData)
            caller.asActivity()?.lockAsync {
                try {
                    if (launchUrl == null) {
                        if (caller.asSingleActivity()?.lastFlow !is TransferFlow) {
                            startMainPage(
                                caller = caller,
                                analyticsData = analyticsData
                            )
                        }
                        return@lockAsync
                    }

                    // Waits for the action's result. A failure, caught below as AsyncException,
                    // skips startProcess, so no process flow is opened.
                    val launchTransferData = LaunchTransferAction.call(
                        url = launchUrl,
                        startedFrom = startedFrom
                    )
                        .awaitAsync()
                    startProcess(caller, launchTransferData, clearTask, analyticsData)
                } catch (exception: AsyncException) {
                    // Business errors are shown to the user without logging. Every other error
                    // type is logged first and then shown with the same localized popup.
                    when (exception.error.type) {
                        AsyncErrorType.BUSINESS -> AlertPopup(exception.error.toLocalizeError(caller.context)).showAlert(caller)
                        else -> {
                            log.error(exception)
                            AlertPopup(exception.error.toLocalizeError(caller.context)).showAlert(caller)
                        }
                    }
                }
            }
        }

        /**
         * Does nothing when the caller is not a single-activity host or no flow is created.
         * Otherwise the new TransferFlow receives the tab and analytics through configure before
         * start is called.
         */
        fun startMainPage(
            caller: Actor,
            tab: TransferTab = TransferTab.MAIN,
            analyticsData: TransferAnalyticsData?
        ) {
            caller.asSingleActivity()?.flowController?.createFlow(TransferFlow::class.java, true)?.let { flow ->
                flow.configure(tab, analyticsData)
                flow.start()
            }
        }

        /**
         * The same controller, built once from transferDetails, is attached whichever flow ends up
         * running.
         */
        fun startProcess(
            caller: Actor,
            transferDetails: LaunchTransferData,
            clearTask: Boolean,
            analyticsData: TransferAnalyticsData?
        ) {
            // Taken before any flow is created so it reflects the screen the process started from
            val backToParent = caller.asSingleActivity()?.lastFlow is TransferFlow
            val controller = TransferController.create(caller, transferDetails)
            fun invokeFlow(flow: TransferProcessFlow) {
                // Analytics are copied with the category name and a prefill flag, and a null
                // analyticsData stays null. Example: a target account with a blank id but
                // requisite "123" gives cardDetailsPrefilled = true, while a null account makes
                // both checks blank and gives false.
                flow.init(controller, analyticsData?.copy(
                    transferCategory = transferDetails.category.name,
                    cardDetailsPrefilled = transferDetails.targetAccount.let {
                        !it?.id.isNullOrBlank() || !it?.requisiteValue.isNullOrBlank()
                    }
                ), backToParent, clearTask)
                flow.start()
            }
            (caller.asSingleActivity()?.lastFlow as? TransferProcessFlow)?.let(::invokeFlow) ?: caller.asSingleActivity()?.flowController?.createFlow(TransferProcessFlow::class.java, clearTask)?.let(::invokeFlow)
        }
    }

    /**
     * Opens transfers for a url; when [launchUrl] is set it is resolved and launched instead of [targetUrl].
     * Unauthorized users are sent through the entrance flow first.
     */
    private class UrlTarget(
        val targetUrl: UrlWrap?,
        val startFromUrl: String?,
        val launchUrl: String?,
        val analyticsData: TransferAnalyticsData?
    ) : TransfersTarget() {

        /**
         * Acts only for an activity caller. The entrance callback receives targetUrl but not
         * startFromUrl or launchUrl, so after sign-in handleUrl gets null for both and routes by
         * the target url's path alone.
         */
        protected override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
            caller.asActivity()?.apply {
                if (userUnit.userController.authorized) {
                    handleUrl(
                        targetUrl,
                        startFromUrl,
                        launchUrl,
                        caller,
                        clearFlows,
                        analyticsData,
                        isFirstLaunch
                    )
                } else {
                    EntranceActivity.startForResult(
                        this,
                        AuthResultCallback(
                            caller,
                            targetUrl,
                            clearFlows,
                            analyticsData,
                            isFirstLaunch
                        ),
                        analyticsData = AnalyticsData(
                            startedFrom = name,
                            // The url's parameters may hold null values; both readers accept them.
                            analyticsParams = (targetUrl?.parameters as Map<String, String>?)?.getUrlParameters(name),
                            analyticsEvents = (targetUrl?.parameters as Map<String, String>?)?.urlEvents
                        )
                    )
                }
            }
        }

        /**
         * Fields are written in the exact order CREATOR reads them back, so changing one side
         * requires the same change on the other.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(targetUrl, flags)
            dest.writeString(startFromUrl)
            dest.writeString(launchUrl)
            dest.writeParcelable(analyticsData, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UrlTarget> = object : Parcelable.Creator<UrlTarget> {
                override fun createFromParcel(source: Parcel) =
                    UrlTarget(
                        source.readParcelable(UrlWrap::class.java.classLoader),
                        source.readString(),
                        source.readString(),
                        source.readParcelable(TransferAnalyticsData::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<UrlTarget?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * Continues handling of the transfers url once the user has signed in.
     */
    class AuthResultCallback(
        private var actor: Actor? = null,
        private var url: UrlWrap? = null,
        private var clearTask: Boolean? = false,
        private var analyticsData: TransferAnalyticsData? = null,
        private var isFirstLaunch: Boolean? = null
    ) : ActivityResultCallback() {
        /**
         * The actor is not saved, because onRestoreInstanceState receives a fresh one. clearTask
         * is written only when non-null and reads back as false when it is absent.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putString(KEY_URL, url?.toString())
            clearTask?.let { state.putBoolean(KEY_CLEAR_TASK, it) }
            state.putParcelable(KEY_ANALYTICS_DATA, analyticsData)
            state.putBoolean(KEY_FIRST_LAUNCH, isFirstLaunch ?: false)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            // The url was saved as a plain string, so it is wrapped again here, and an absent key
            // leaves url null.
            url = bundle.getString(KEY_URL)?.let { UrlWrap.wrap(it) }
            clearTask = bundle.getBoolean(KEY_CLEAR_TASK, false)
            analyticsData = bundle.getParcelable(KEY_ANALYTICS_DATA)
            isFirstLaunch = bundle.getBoolean(KEY_FIRST_LAUNCH)
        }

        /**
         * Nothing happens unless sign-in returned RESULT_OK, the user is now authorized and an
         * actor is set. Null clearTask and isFirstLaunch fall back to false.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (resultCode == Activity.RESULT_OK && userUnit.userController.authorized) {
                actor?.let {
                    handleUrl(
                        url,
                        null,
                        null,
                        it,
                        clearTask ?: false,
                        analyticsData,
                        isFirstLaunch ?: false
                    )
                }
            }
        }

        companion object {
            /**
             * The fully qualified key strings keep these entries apart from any other entries in
             * the same bundle.
             */
            private const val KEY_URL = "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#Url"
            private const val KEY_CLEAR_TASK = "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#ClearTask"
            private const val KEY_ANALYTICS_DATA = "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#AnalyticsData"
            private const val KEY_FIRST_LAUNCH = "kz.garroro.mobile.TransfersTarget.TransfersActivityResultCallback#FirstLaunch"
        }
    }
}
