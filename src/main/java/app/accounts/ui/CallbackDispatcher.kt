/*
 * Routes one-argument function-reference calls to a bound receiver, with the target chosen by
 * caseIndex. Lookup cases on a view model, URL resolvers and environment objects return their
 * result. Handler cases for search, account actions, groups, subscriptions and ecommerce checks
 * run side effects and return Unit. Each instance holds one receiver and one index, fixed at
 * construction. If the receiver or argument is not the type a case expects, its casts throw
 * ClassCastException.
 */
package app.accounts.ui

import app.accountactions.AccountActionsFragment
import account.action.AccountActionUiModel
import app.alert.AlertBuilder
import app.alert.AlertButton
import app.alipay.FlowLambda
import analytics9.TargetAnalyticData
import android.database.sqlite.SQLiteFullException
import android.net.Uri
import app.image3.BundleUtils
import app.util.date.DateUtils2
import app.ecomm.parcel.FlowResult
import transfers.ui.EcommCheckFragment
import app.facecheck.submit.DependencyFactory
import app.keys2.ParcelHelpers
import app.globalsearch.ui.GlobalSearchFragment
import app.group.Group
import groups.viewmodel.GroupsViewModel
import groups.viewmodel.ChatStateGetter
import groups.viewmodel.GroupsFragment
import groups.viewmodel.MessageProvider
import groups.viewmodel.StateValueProvider
import groups.viewmodel.GroupsIntent
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.R
import kz.garroro.mobile.messenger.common.domain.models.message.MessengerUpdateException
import app.chat.model2.DeepLink2
import app.ui.messages.MessageUiUtils
import payments.PaymentsSdk
import userprofile.env.UserProfileEnvironmentImpl
import app.results.FragmentResultHelper as ResultSender
import app.config3.ActionLink
import app.config3.SearchItem
import app.config3.SearchRequest as SearchRequest2
import app.settings2.SettingsDsEnvironmentImpl
import app.snackbar.SnackbarColor
import app.ui.messages.getStatusBarHeight
import payments.subscriptions.SubscriptionsFragment as PaymentsSubscriptionsFragment
import app.call.status.UiHelpers
import app.url.UrlResolver
import java.util.Date
import screen.showAlertDialog
import app.flow.host.FlowActivities
import helpers.sendFragmentResult

// Function reference that forwards to the receiver method selected by caseIndex.
class CallbackDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * Lookup cases return the target call's value and handler cases return Unit; any caseIndex
     * above 28 falls through to the settings default-path lookup.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Cases 0 and 1 make the same call; the safe cast turns a read value that is not a
            // String into null.
            0 -> return (receiver as OPayCheckoutViewModel).readValue(p1 as String) as? String
            1 -> return (receiver as OPayCheckoutViewModel).readValue(p1 as String) as? String
            // Cases 2 to 5 and 13 to 16 alternate between the service-value lookup and resolve on
            // the same UrlResolver.
            2 -> return (receiver as UrlResolver).getServiceValue(p1 as String)
            3 -> return (receiver as UrlResolver).resolve(p1 as String)
            4 -> return (receiver as UrlResolver).getServiceValue(p1 as String)
            5 -> return (receiver as UrlResolver).resolve(p1 as String)
            // Cases 6 to 11 forward search clicks to the fragment, with 9 to 11 repeating the
            // calls of 6 to 8.
            6 -> { (receiver as GlobalSearchFragment).onProductClick(p1 as SearchItem); return Unit }
            7 -> { (receiver as GlobalSearchFragment).onItemSelected(p1 as ActionLink); return Unit }
            8 -> { (receiver as GlobalSearchFragment).onCategoryClick(p1 as SearchRequest2); return Unit }
            9 -> { (receiver as GlobalSearchFragment).onProductClick(p1 as SearchItem); return Unit }
            10 -> { (receiver as GlobalSearchFragment).onItemSelected(p1 as ActionLink); return Unit }
            11 -> { (receiver as GlobalSearchFragment).onCategoryClick(p1 as SearchRequest2); return Unit }
            12 -> {
                val selectedAction = p1 as AccountActionUiModel
                val fragment = receiver as AccountActionsFragment
                // The chosen action is sent as a fragment result only when the fragment's activity
                // exists; without one the result is skipped, but the dialog still closes below.
                fragment.getActivity()?.let { FlowActivities.asFlowActivity(it) }?.let { activity ->
                    activity.sendFragmentResult("kz.garroro.mobile.opay#request_key_account_action",
                        BundleUtils.bundleOf(Pair("kz.garroro.mobile.opay#bundle_key_account_action", selectedAction)))
                }
                // The state-loss-tolerant dismissal does not throw if this runs after the host has
                // saved its state.
                fragment.dismissAllowingStateLoss()
                return Unit
            }
            13 -> return (receiver as UrlResolver).getServiceValue(p1 as String)
            14 -> return (receiver as UrlResolver).resolve(p1 as String)
            15 -> return (receiver as UrlResolver).getServiceValue(p1 as String)
            16 -> return (receiver as UrlResolver).resolve(p1 as String)
            17 -> {
                val exception = p1 as Exception
                val fragment = receiver as GroupsFragment
                // Picks the feedback by exception type: an update-time snackbar, a storage-full
                // alert, an alert built from the async error, or the fragment's error handler for
                // any other exception.
                when (exception) {
                    is MessengerUpdateException -> {
                        // runCatching absorbs any failure here, such as requireContext or
                        // requireActivity throwing on a detached fragment, so a failed notice does
                        // not propagate.
                        runCatching {
                            // The message embeds the exception's timestamp, formatted as an agenda
                            // date in the exception's own locale.
                            val dateString = fragment.getString(R.string.messenger_updated_at,
                                DateUtils2.agendaDate(Date(exception.timestamp), fragment.requireContext(), exception.locale))
                            fragment.getView()?.let { view ->
                                val snackbar = MessageUiUtils.showMessage(view, dateString)
                                snackbar.verticalMargin = Pair(fragment.requireActivity().getStatusBarHeight(), 0)
                                snackbar.hasIcon = false
                                snackbar.snackbarColor = SnackbarColor.GRAY
                                snackbar.show()
                            }
                        }
                    }
                    is SQLiteFullException -> {
                        val builder = AlertBuilder()
                        builder.setTitle(MessageProvider(fragment, 4) as () -> String)
                        builder.setDescription(MessageProvider(fragment, 5) as () -> String)
                        AlertBuilder.addButton(builder, MessageProvider(fragment, 6) as () -> AlertButton)
                        // The cancelable flag comes from a provider lambda, and all three alerts
                        // here use the same DependencyFactory(29) provider.
                        builder.setCancelable(DependencyFactory(29) as () -> Boolean)
                        // The storage-full and async alerts share this request key, while the
                        // group alert below uses its own.
                        builder.build("alert_request_key").showAlertDialog(fragment.getChildFragmentManager())
                    }
                    is AsyncException -> {
                        // The error may be null. The title provider still receives it, but the
                        // description is set only when the error has one.
                        val asyncError = exception.error
                        val builder = AlertBuilder()
                        builder.setTitle(StateValueProvider(asyncError, 0) as () -> String)
                        asyncError?.description?.let { builder.setDescription(FlowLambda(it, 12) as () -> String) }
                        AlertBuilder.addButton(builder, MessageProvider(fragment, 7) as () -> AlertButton)
                        builder.setCancelable(DependencyFactory(29) as () -> Boolean)
                        builder.build("alert_request_key").showAlertDialog(fragment.getChildFragmentManager())
                    }
                    else -> ParcelHelpers.errorHandler(fragment).handle(exception)
                }
                return Unit
            }
            // Builds a two-button alert: the title comes from the group, the description and both
            // buttons come from the fragment, and it is shown under the group-delete request key.
            18 -> {
                val group = p1 as Group
                val fragment = receiver as GroupsFragment
                val builder = AlertBuilder()
                builder.setTitle(ChatStateGetter(group, 0) as () -> String)
                builder.setDescription(MessageProvider(fragment, 0) as () -> String)
                AlertBuilder.addButton(builder, MessageProvider(fragment, 1) as () -> AlertButton)
                AlertBuilder.addButton(builder, MessageProvider(fragment, 2) as () -> AlertButton)
                builder.setCancelable(DependencyFactory(29) as () -> Boolean)
                builder.build("messenger_group_delete_request_key").showAlertDialog(fragment.getChildFragmentManager())
                return Unit
            }
            // Passes the intent straight to the groups view model without any checks.
            19 -> { (receiver as GroupsViewModel).handleIntent(p1 as GroupsIntent); return Unit }
            // Cases 20 to 23 alternate absolute-URL and default-URL lookups on the profile
            // environment; cases 26 to 28 and the fallback alternate absolute-URL and default-path
            // lookups on the settings environment.
            20 -> return (receiver as UserProfileEnvironmentImpl).getDefaultAbsoluteUrl(p1 as String)
            21 -> return (receiver as UserProfileEnvironmentImpl).getDefaultUrl(p1 as String)
            22 -> return (receiver as UserProfileEnvironmentImpl).getDefaultAbsoluteUrl(p1 as String)
            23 -> return (receiver as UserProfileEnvironmentImpl).getDefaultUrl(p1 as String)
            24 -> {
                val deepLink = p1 as String
                val fragment = receiver as PaymentsSubscriptionsFragment
                // Nothing opens when the fragment has no base activity.
                val baseActivity = fragment.baseActivity ?: return Unit
                // Parses the link and resolves it through the payments SDK router; it opens only
                // if a destination is found. The call passes a value mapped from the flow, or null
                // when there is no flow, and a copy of startedFrom carrying the promo value.
                PaymentsSdk.getComponent().navigationRouter.resolve(DeepLink2(Uri.parse(deepLink)))?.open(baseActivity, false,
                    fragment.flow?.let { kk.callerModeOf(it) },
                    fragment.startedFrom.copy("promo"), null)
                return Unit
            }
            25 -> {
                // Sends the finished flow result from the fragment under the fixed
                // EcommCheckFragment result key.
                val result = p1 as FlowResult
                ResultSender.sendResult(receiver as EcommCheckFragment,
                    "kz.garroro.mobile.EcommCheckFragment#resultEcommCheckFragmentToFLow", result)
                return Unit
            }
            26 -> return (receiver as SettingsDsEnvironmentImpl).getDefaultAbsoluteUrl(p1 as String)
            27 -> return (receiver as SettingsDsEnvironmentImpl).getDefaultPath(p1 as String)
            28 -> return (receiver as SettingsDsEnvironmentImpl).getDefaultAbsoluteUrl(p1 as String)
            else -> return (receiver as SettingsDsEnvironmentImpl).getDefaultPath(p1 as String)
        }
    }
}
