/*
 * Resumes navigation to an ExternalCardMiniApp once sign-in finishes. onAuthCompleted shows the
 * entrance dialog with an AuthResultCallback. When that callback completes, it opens the stored
 * target only if the Koin authorization flag is true and both an actor and a target are present.
 * The callback's arguments survive recreation through onSaveInstanceState and
 * onRestoreInstanceState under the same keys. The actor comes only from the constructor or the
 * restore call.
 */
package kz.garroro.mobile.external_card.config.target

import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import analytics9.TargetAnalyticData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.model4.EnablableItem
import app.lanlerex.KoinScope
import app.lanlerex.KoinOwner
import kk.FlowUtils.pairOfNotNull as toPairIfNotNull
import app.executors.QualifierUtils.named
import app.callback4.ActivityResultCallback
import app.settings6.SharedResources
import app.miniapp5.ExternalCardMiniApp
import app.sheet.getTitleOrNull
import app.host.HostActivity
import app.event.EntranceAnalyticsData
import entrance2.EntranceDialogs

class ExternalCardTarget {

    class AuthResultCallback(
        private var actor: ActorContextElement? = null,
        private var clearFlows: Boolean = false,
        private var analyticsData: TargetAnalyticData? = null,
        private var callerMode: EnablableItem? = null,
        private var target: ExternalCardMiniApp? = null,
        private var bundle: Bundle? = null,
    ) : ActivityResultCallback(), KoinOwner {

        /**
         * Reading the lazy's value creates the shared scope on first use; the cast throws if the
         * value holds another type.
         */
        override fun getKoin(): KoinScope = SharedResources.secondaryLazy.value as KoinScope

        override fun onComplete(resultCode: Int, result: Intent?) {
            // The Boolean bound under the authorization qualifier decides whether to continue;
            // false returns with nothing opened.
            if (!koin.get<Boolean>(
                    Boolean::class,
                    named("kz.garroro.mobile.external_card.di.module#qualifier_is_authorized"),
                    null,
                )
            ) return

            // Yields a pair only when actor and target are both non-null; otherwise nothing
            // happens.
            toPairIfNotNull(actor, target)
                ?.let { (actor, nextTarget) ->

                (actor as ActivityTaskScheduler).findAppCompatHost()?.let { usedHost ->
                    val usedAnalyticsData = analyticsData ?: TargetAnalyticData(
                        startedFrom = usedHost.getTitleOrNull(),
                        navigationItemId = nextTarget.getName(),
                    )

                    // Opening is posted as a task on the actor rather than run inside this
                    // callback, and clearFlows is passed as forResult.
                    actor.postTask {
                        nextTarget.open(
                            caller = usedHost,
                            forResult = clearFlows,
                            item = callerMode,
                            analyticData = usedAnalyticsData,
                            bundle = bundle,
                        )
                    }
                }
            }
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor

            // API 33 and later use the typed getParcelable overload, and older versions use the
            // untyped one; a missing key yields null.
            target = when {
                Build.VERSION.SDK_INT >= 33 -> bundle.getParcelable(ARGS_TARGET_NAME, ExternalCardMiniApp::class.java)
                else -> bundle.getParcelable(ARGS_TARGET_NAME)
            }

            // A missing key reads as false.
            clearFlows = bundle.getBoolean(ARGS_CLEAR_TASK)

            analyticsData = when {
                Build.VERSION.SDK_INT >= 33 -> bundle.getParcelable(ARGS_ANALYTICS_DATA, TargetAnalyticData::class.java)
                else -> bundle.getParcelable(ARGS_ANALYTICS_DATA)
            }

            callerMode = when {
                Build.VERSION.SDK_INT >= 33 -> bundle.getParcelable(ARGS_CALLER_CONTAINER_MODE, EnablableItem::class.java)
                else -> bundle.getParcelable(ARGS_CALLER_CONTAINER_MODE)
            }

            this.bundle = bundle.getBundle(ARGS_BUNDLE)
        }

        /**
         * The actor is not written; after recreation it comes only from the argument to
         * onRestoreInstanceState.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(ARGS_TARGET_NAME, target)
            state.putBoolean(ARGS_CLEAR_TASK, clearFlows)
            state.putParcelable(ARGS_ANALYTICS_DATA, analyticsData)
            state.putParcelable(ARGS_CALLER_CONTAINER_MODE, callerMode)
            state.putBundle(ARGS_BUNDLE, bundle)
        }

        companion object {
            /**
             * Each key is prefixed with the class path, and save and restore must use the same
             * constant for each field.
             */
            private const val ARGS_TARGET_NAME = "kz.garroro.mobile.external_card.config.target.ExternalCardTarget#name"
            private const val ARGS_CLEAR_TASK = "kz.garroro.mobile.external_card.config.target.ExternalCardTarget#clearTask"
            private const val ARGS_ANALYTICS_DATA = "kz.garroro.mobile.external_card.config.target.ExternalCardTarget#targetAnalyticData"
            private const val ARGS_CALLER_CONTAINER_MODE = "kz.garroro.mobile.external_card.config.target.ExternalCardTarget#callerContainerMode"
            private const val ARGS_BUNDLE = "kz.garroro.mobile.external_card.config.target.ExternalCardTarget#bundle"

            /**
             * The sign-in step of ExternalCardMiniApp.navigate run later (app.alipay.ClickHandler kind
             * 23): the entrance dialog gets [callback], with the navigation's analytics, as navigate
             * hands them without a session.
             */
            @JvmStatic
            fun onAuthCompleted(miniApp: ExternalCardMiniApp, host: HostActivity, callback: AuthResultCallback, analyticData: TargetAnalyticData): Any? =
                EntranceDialogs.showEntranceDialog(
                    activity = host,
                    callback = callback,
                    entranceAnalyticsData = EntranceAnalyticsData(analyticData)
                )
        }
    }
}
