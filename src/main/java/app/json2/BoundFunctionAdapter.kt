/*
 * Routes a two-argument call to one of several receivers chosen by kind. The branches check an
 * element of a serial descriptor, log an analytics event and pick a tab, toggle an account, log a
 * subscriptions event, or resolve a deep link and open it as a mini-app route. The receiver and
 * kind are fixed at construction, so each instance always takes the same branch. Each branch casts
 * its arguments to the types it expects, and a wrong type throws ClassCastException. Kind 0
 * returns a Boolean; every other branch returns Unit.
 */
package app.json2

import accounts.TargetAccountsScreen
import analytics9.TargetAnalyticData
import android.net.Uri
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import app.chat.model2.DeepLink2
import app.garleto.ComponentHolder
import app.lambda2.AccountSelectDialog
import app.model4.OuterMode
import app.navigation5.AccountSelectBottomSheet
import app.transfer.model3.TargetAccount
import app.transfers.analytics.TransferAnalyticsEvent
import kz.garroro.mobile.core.navigation.NavigationManager as DeepLinkResolver
import kotlinx.serialization.descriptors.SerialDescriptor
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment
import miniapp.core.MiniAppRoute
import payments.component.PaymentComponentHolder
import payments.subscriptions.SubscriptionsFragment

// One adapter class serves several bound function references; [kind] selects the target.
class BoundFunctionAdapter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, @JvmField val kind: Int) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override // kotlin.jvm.functions.Function2
    fun invoke(p0: Any?, p1: Any?): Any? {
        // Kinds 0 to 5, 7 and 8 are handled below; any other value falls through to the bottom sheet
        // branch after the when.
        when (kind) {
            // Kind 0 is the kind ReadIfAbsentHolder builds: p0 is the descriptor and p1 is the
            // element index.
            0 -> {
                val p0A = p0 as SerialDescriptor
                val p1A = (p1 as Number).toInt()
                val holder = receiver as ReadIfAbsentHolder
                // Optional elements always yield false; a required element yields whether its element
                // descriptor is nullable.
                val absent = !p0A.isElementOptional(p1A) && p0A.getElementDescriptor(p1A).isNullable
                // The result is also written to the holder so it can be read after the call. For
                // example, a required element with a nullable descriptor gives true, and the same
                // element marked optional gives false.
                holder.absentResult = absent
                return absent
            }

            1 -> {
                val p0A = p0 as String?
                val p1A = p1 as String?
                val fragment0 = receiver as VectorSelectFragment
                // The event is sent before the link is looked at, with p0 as its first value.
                // Nothing is logged when the fragment has no flow.
                fragment0.flow?.logTransfersEvent(TransferAnalyticsEvent(p0A, 0, 0))
                if (p1A != null) {
                    // Only the last path segment of p1 picks the tab. A link ending in /focusPhone
                    // selects the phone tab; any other segment, a null binding or a null widget
                    // leaves the tab as it is.
                    val path = Uri.parse(p1A).lastPathSegment
                    if (path == "focusCard") {
                        fragment0.binding?.vectorWidget?.setSelectedTab("card")
                    } else if (path == "focusPhone") {
                        fragment0.binding?.vectorWidget?.setSelectedTab("phone")
                    }
                }
                return Unit
            }

            2 -> {
                (receiver as TargetAccountsScreen).onAccountToggled(p0 as TargetAccount?, p1 as Boolean)
                return Unit
            }

            3 -> {
                (receiver as TargetAccountsScreen).onAccountToggled(p0 as TargetAccount?, p1 as Boolean)
                return Unit
            }

            4 -> {
                (receiver as TargetAccountsScreen).onAccountToggled(p0 as TargetAccount?, p1 as Boolean)
                return Unit
            }

            5 -> {
                (receiver as TargetAccountsScreen).onAccountToggled(p0 as TargetAccount?, p1 as Boolean)
                return Unit
            }

            7 -> {
                val dialog = receiver as AccountSelectDialog
                val p0A = p0 as String?
                val p1A = p1 as Map<String, String>
                if (p0A != null) {
                    val cUri = Uri.parse(p0A)
                    if (cUri != null) {
                        // The analytic data stored in the dialog's arguments gets p1 as its
                        // params. When nothing is stored, a default TargetAnalyticData is used and
                        // p1 is dropped.
                        val bundle1 = dialog.arguments
                        val storedAnalyticData = bundle1?.getParcelable<TargetAnalyticData>("kz.garroro.mobile.DropdownSelectOptionsBackdrop#ArgTargetAnalytic")
                        val targetAnalyticData0 = storedAnalyticData?.copy(params = p1A) ?: TargetAnalyticData()
                        val component = ComponentHolder.component
                        val cDeepLink2 = DeepLink2(cUri)
                        // The resolver comes from casting the component's rootView, so this throws
                        // if that object is not a DeepLinkResolver. A null route means nothing is
                        // opened.
                        val route = (component.rootView as DeepLinkResolver).resolve(cDeepLink2)
                        if (route != null) {
                            val activity = dialog.requireActivity()
                            MiniAppRoute.open(16, OuterMode(), activity, targetAnalyticData0, route, false)
                        }
                    }
                }
                return Unit
            }

            8 -> {
                val actionType = p0 as ActionType
                val params = p1 as WidgetsAnalyticsParams
                (receiver as SubscriptionsFragment).flow?.logger?.logEvent(actionType, params)
                return Unit
            }
        }
        // Mirrors kind 7, but it reads a different argument key and takes the resolver from
        // PaymentComponentHolder's navigator. Stored analytic data gets p1 as params; without it,
        // a default TargetAnalyticData is passed.
        val sheet = receiver as AccountSelectBottomSheet
        val p0A = p0 as String?
        val p1A = p1 as Map<String, String>
        if (p0A != null) {
            val cUri = Uri.parse(p0A)
            if (cUri != null) {
                val bundle1 = sheet.arguments
                val targetAnalyticData1 = bundle1?.getParcelable<TargetAnalyticData>("kz.garroro.mobile.AccountSelectBottomSheet#TargetAnalyticData")
                    ?.copy(params = p1A)
                val component = PaymentComponentHolder.component
                val cDeepLink2 = DeepLink2(cUri)
                val route = (component.navigator as DeepLinkResolver).resolve(cDeepLink2)
                if (route != null) {
                    val activity = sheet.requireActivity()
                    MiniAppRoute.open(16, OuterMode(), activity, targetAnalyticData1 ?: TargetAnalyticData(), route, false)
                }
            }
        }
        return Unit
    }
}
