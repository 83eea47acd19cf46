/*
 * Routes callbacks from several listener interfaces to per-use logic picked by the integer kind,
 * with target cast at call time to the type that case expects. The success, item-click, refresh,
 * fragment-result and failure callbacks branch on kind, and any unlisted code falls to their else
 * branch. The scroll and auth-code callbacks ignore kind entirely. A kind paired with a target of
 * another type throws ClassCastException when the callback fires, not when the object is built.
 */
package app.common

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as CalendarItem
import app.chat.scroll.OnItemActionListener
import scroll.ScrollChangeListener
import com.google.android.gms.tasks.OnSuccessListener as ResultHandler
import com.google.android.gms.tasks.OnFailureListener as ProgressTracker
import capture.ClosableResource
import app.coroutine.resume.Utils as ResultBundles
import calendar.CalendarResult
import calendar.RangeSelected
import app.history.filter.HistoryFilterRedesignFragment
import app.barcode.Period
import externalcard.ActorCommand
import app.externalcard.ui.ExternalCardAction
import app.externalcard.ui.ExternalCardFragment
import activities.ActivityLookup as ActorLookup
import app.dispatch3.ActorImpl
import app.model7.ParcelableModel
import app.entrance.web.EntranceSpaWebFragment
import app.base5.BaseFragment
import alipay.ui.ChatViewModel
import alipay.ui.LazyProvider
import app.kid.AlertDialogBuilder
import app.payments.callbacks.PaymentCallbackHandler
import app.core2.ConfigHolder
import kz.garroro.core_ui.common.widgets.views.settings.SettingsWidget as CarouselItemView
import kz.garroro.mobile.transfers.process.steps.widgets.TransferSubscriptionWidget as Listener
import app.transfer.model3.TransferSubscriptionExt
import app.globalsearch.SectionFragment
import app.sellania.AuthCodeCoroutine
import app.sellania.PaymentDependencies
import app.coroutines.CoroutineLauncher
import reporting.Reporters
import sms.retriever.RetrieverCallback
import sms.retriever.SmsRetrieverClient
import app.analytics.AnalyticsEvent
import app.error.RetrieverStatus
import kz.garroro.mobile.util.android.smsreader.retriever.model.SmsRetrieverErrorCode
import tracking.SmsRetrieverAnalytics
import app.placeholder.SmsConsentController
import app.keys2.ParcelHelpers
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode
import app.callbacks.ActionDispatcher2
import app.di3.SwitchLambda
import app.payment.ui.PaymentMainFragment
import viewmodels.RefreshableViewModel
import payments.subscriptions.SubscriptionsFragment as PaymentsSubscriptionsFragment
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentResultListener
import com.iap.android.mppclient.basic.callback.Callback
import com.iap.android.mppclient.basic.model.CommonOAuthServiceParams
import com.iap.android.mppclient.basic.model.CommonOAuthServiceResult
import com.iap.android.mppclient.basic.service.CommonOAuthService
import kz.garroro.core_ui.common.widgets.views.settings.SettingsWidget
import kz.garroro.feature_services.kkz_impl.flow.ServicesFlow
import kz.garroro.mobile.transfers.process.steps.widgets.TransferSubscriptionWidget

/**
 * Implements several callback interfaces at once; [kind] picks what each callback does and
 * [target] is the object it acts on.
 */
class DispatchingCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    FragmentResultListener, CalendarItem,
    CommonOAuthService, OnItemActionListener,
    ScrollChangeListener, ResultHandler<Any?>, ProgressTracker {

    override fun onSuccess(result: Any?) {
        // Kinds 6 and 20 forward the result unchanged; every other kind sends it to a SwitchLambda
        // target.
        when (kind) {
            6  -> (target as ActionDispatcher2).invoke(result)
            20 -> (target as RetrieverCallback).invoke(result)
            else -> (target as SwitchLambda).invoke(result)
        }
    }
    override fun onItemClick(view: View?, i: Int) {
        when (kind) {
            // Views that are not a CarouselItemView are skipped silently; target must hold the
            // icon bytes.
            10 -> (view as? CarouselItemView)?.let { (it as SettingsWidget).updateIcon(target as ByteArray) }
            else -> (view as? Listener)?.let {
                val widget = it as TransferSubscriptionWidget
                // If the widget has no data, updated is null, data stays null and nothing is
                // rebound.
                val updated = widget.data?.let { current ->
                    TransferSubscriptionExt.withSubscriptionId(current, target as String)
                }
                widget.data = updated
                if (updated != null) {
                    widget.bind(updated)
                }
            }
        }
    }
    override fun onRefresh() {
        when (kind) {
            // Kind 4 refreshes through the payment screen's view model, which must be a
            // RefreshableViewModel.
            4 -> ((target as PaymentMainFragment).viewModel.value as RefreshableViewModel).refresh()
            else -> (target as PaymentsSubscriptionsFragment).also {
                it.viewModel.loadSubscriptions(true)
                // With no binding the load still starts, but the refresh indicator is not shown.
                it.binding?.swipeRefresh?.isRefreshing = true
            }
        }
    }
    // Reports every item between the last reported one and the last visible one.
    override fun onScrollChange(nsv: NestedScrollView, i: Int) {
        // Does nothing unless i is positive.
        if (i > 0) {
            val fragment = target as SectionFragment
            val apiListLoaded = fragment.lastVisibleItem()
            var currentItem = fragment.lastTrackedItem
            // Example: last tracked 3 and last visible 6 reports 4, 5 and 6, then stores 6. If
            // nothing new is visible, no item is reported and the stored value is left as it is.
            if (apiListLoaded > currentItem) {
                // Always true once the check above holds, so the loop runs at least once.
                if (++currentItem <= apiListLoaded) {
                    while (true) {
                        fragment.trackItemShown(currentItem)
                        if (currentItem == apiListLoaded) break
                        currentItem++
                    }
                }
                fragment.lastTrackedItem = apiListLoaded
            }
        }
    }
    override fun getAuthCode(serviceParams: CommonOAuthServiceParams, callback: Callback<CommonOAuthServiceResult>) {
        val dependencies = target as PaymentDependencies
        // Only a PaymentDependencies target works here; the params and callback go to an
        // AuthCodeCoroutine launched in that object's scope.
        CoroutineLauncher.launch(dependencies.scope, null, null, AuthCodeCoroutine(dependencies, serviceParams, callback, null), 3)
    }
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            1 -> ServicesFlow.handleFragmentResult(target as ServicesFlow, requestKey, bundle)
            3 -> {
                // A missing value or any result other than RangeSelected skips the tracking below.
                val result = ResultBundles.getBundleValue(requestKey, "<unused var>", bundle, "bundle",
                    "kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey") as CalendarResult?
                val fragment = target as HistoryFilterRedesignFragment
                if (result is RangeSelected) {
                    // The period is built from the millisecond times of the selected start and end
                    // dates.
                    fragment.trackFilterApplied(Period(result.startDate.time, result.endDate.time))
                }
                // Runs whether or not a range was chosen; flag 1 is
                // FragmentManager.POP_BACK_STACK_INCLUSIVE, so the tagged dialog entry itself is
                // popped too.
                fragment.childFragmentManager.popBackStack("kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag", 1)
            }
            9 -> {
                val fragment = target as ExternalCardFragment
                val activity = fragment.activity
                // A fragment with no activity, an activity with no base activity, or no actor
                // means no action is posted.
                if (activity != null) {
                    ActorLookup.findBaseActivity(activity)?.actor?.let { actor ->
                        (actor as ActorImpl).post(ExternalCardAction(fragment, 2))
                    }
                }
            }
            11 -> {
                val parcelable = ResultBundles.getBundleValue(requestKey, "<unused var>", bundle, "bundle", "result")
                // A value that is not a ParcelableModel becomes null, and the command is still
                // posted with it.
                val model = parcelable as? ParcelableModel
                // Typed as BaseFragment so that its actor is reached.
                val fragment: BaseFragment = target as EntranceSpaWebFragment
                (fragment.actor as ActorImpl).post(ActorCommand(7, model, fragment))
            }
            13 -> {
                val result = bundle.getString("result")
                // The dialog appears only when result is exactly "Success"; any other value, or
                // none, does nothing.
                if (result != null && result.hashCode() == -202516509 && result == "Success") {
                    val viewModel = target as ChatViewModel
                    // Without a context no dialog is built.
                    viewModel.context?.let { context ->
                        AlertDialogBuilder(null, viewModel.getString(2131951679), null, null, null, null, 61).apply {
                            // The dialog gets one button, and its callback is a LazyProvider over
                            // the same view model.
                            addButton(viewModel.getString(2131952636), null)
                            setCallback(LazyProvider(viewModel, 2))
                        }.show(context)
                    }
                }
            }
            else -> bundle.getString("result")?.let { (target as PaymentCallbackHandler).onResult(it) }
        }
    }
    override fun onFailure(e: Exception) {
        when (kind) {
            // The failure is recorded before the resource is closed, so the report happens even if
            // close throws.
            7 -> (target as ConfigHolder).run {
                Reporters.of(this).record(e)
                (resource as ClosableResource).close()
            }
            21 -> (target as SmsRetrieverClient).run {
                // The original failure is kept as the cause of the logged exception.
                logger.onError(Exception("Failed to start sms retriever", e))
                // With no analytics tracker the failure is only logged.
                analyticsTracker?.track(AnalyticsEvent(RetrieverStatus.FAIL, session, SmsRetrieverErrorCode.CLIENT_START_FAILED))
            }
            else -> (target as SmsConsentController).run {
                // Any kind other than 7 and 21 lands here, so the target must be an
                // SmsConsentController.
                ParcelHelpers.wrapClassOf(this).onError(Exception("Failed to start sms user consent", e))
                // Unlike kind 21, this path always tracks, through the shared tracker rather than
                // one held by the target.
                SmsRetrieverAnalytics.tracker.track(AnalyticsEvent(RetrieverStatus.FAIL, screen, SmsConsentErrorCode.CLIENT_START_FAILED))
            }
        }
    }
}
