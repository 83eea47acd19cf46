/*
 * Handles one-argument callbacks for the transfer fragment, with the branch number fixed at
 * construction deciding how the argument is cast and handled. Most branches react to alert
 * buttons. They read a ButtonAction's url, turn it into a deep link, resolve it through the app or
 * transfers route resolver and open it, then dismiss the fragment. Other branches push state into
 * the view holder of the selected pager tab, open the purpose backdrop, or react to the contacts
 * permission result. That last branch shows contacts or builds an alert from
 * TransferFragmentProviders.
 */
package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as TransferProcessFragment
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chat.thread.FlowActionDispatcher
import app.dispatch3.BaseActor
import app.ui.adapters.CardInputViewHolder
import app.ui.adapters.PhoneTabViewHolder
import app.alert.AlertBuilder
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.alert.ButtonAction
import app.alert.LinkAction
import app.alert.ParcelableBase
import analytics9.TargetAnalyticData
import kz.garroro.mobile.core.navigation.NavigationManager as AppRouteResolver
import di.AppComponents.Companion.get as appComponent
import dialogs.ViewUtils
import events.PropertyParser
import injection.transfersComponent
import kz.garroro.mobile.core.SingleActivity
import links.DeepLink
import links.parseDeepLink
import app.ui.helpers.UiHelpers.resolveActivityTarget
import kk.callerModeOf
import app.views.IslandResolver
import parcel.base.ParcelableRecord
import parcel.base.ParcelableValue
import routing.TransfersRouteResolver
import tabs.resolveTabInfo
import transactions.PaymentInstallerFactory
import app.common.buildUri

class TransferProcessActions(
    private val fragment: TransferProcessFragment,
    private val branch: Int,
) : Function1<Any?, kotlin.Unit> {
    /**
     * Each branch casts arg with a plain as, so an argument of the wrong type for that branch
     * throws ClassCastException.
     */
    override fun invoke(arg: Any?) {
        val fragment = fragment
        when (branch) {
            0 -> {
                val state = arg as ParcelableValue
                // The RecyclerView is looked up inside the pager; if binding is null or the child
                // is not a RecyclerView, the state is silently dropped.
                val recyclerView = fragment.binding?.let { IslandResolver.childView(it.pager as ViewPager2) } as? RecyclerView
                val viewHolder =
                    recyclerView?.findViewHolderForAdapterPosition(fragment.transferViewModel.selectedTab)
                if (viewHolder is CardInputViewHolder) {
                    viewHolder.bindState(state)
                }
            }

            1 -> {
                val state = arg as ParcelableBase
                // A state that is not a ButtonAction skips the link and only dismisses.
                val alertInput = state as? ButtonAction
                if (alertInput != null) {
                    val url = alertInput.button.action?.url
                    if (url != null) {
                        // The link opens only while baseActivity is non-null; the activity is cast
                        // to SingleActivity for the module title, so any other activity type
                        // throws.
                        fragment.baseActivity?.let {
                            (appComponent().routeResolver as AppRouteResolver).resolve(
                                parseDeepLink(url)
                            )?.open(
                                it,
                                false,
                                resolveActivityTarget(it),
                                resolveTabInfo((it as SingleActivity).getModuleTitle()),
                                null
                            )
                        }
                    }
                    // The fragment is dismissed whether or not a url was present or resolved.
                    ViewUtils.dismiss(fragment)
                } else {
                    ViewUtils.dismiss(fragment)
                }
            }

            2 -> {
                val state = arg as ParcelableBase
                val alertInput = state as? ButtonAction
                if (alertInput != null) {
                    val url = alertInput.button.action?.url
                    if (url != null) {
                        // Button urls are parsed into a deep link, while a LinkAction's link is
                        // wrapped directly in DeepLink. The last open flag is true here and false
                        // for LinkAction.
                        val deepLink = parseDeepLink(url)
                        (transfersComponent().routeResolver as TransfersRouteResolver).resolve(
                            deepLink
                        )?.openRouteSimple(
                            fragment.requireActivity(),
                            fragment.flow?.let { callerModeOf(it) },
                            fragment.flow?.targetAnalyticData ?: TargetAnalyticData(),
                            true
                        )
                    }
                } else if (state is LinkAction) {
                    (transfersComponent().routeResolver as TransfersRouteResolver).resolve(
                        DeepLink(state.link)
                    )?.openRouteSimple(
                        fragment.requireActivity(),
                        fragment.flow?.let { callerModeOf(it) },
                        fragment.flow?.targetAnalyticData ?: TargetAnalyticData(),
                        false
                    )
                } else {
                    ViewUtils.dismiss(fragment)
                }
                // This dismissal runs after every path of the branch.
                ViewUtils.dismiss(fragment)
            }

            3 -> {
                val state = arg as ParcelableBase
                // The transaction runs only when both flow and its flowManager exist; the
                // dismissal happens regardless.
                fragment.flow?.flowManager?.executeTransaction(PaymentInstallerFactory(22))
                ViewUtils.dismiss(fragment)
            }

            4 -> {
                val state = arg as ParcelableBase
                val alertInput = state as? ButtonAction
                if (alertInput != null) {
                    // ONE closes the alert; TWO opens this app's details screen in system
                    // settings, started for a result with request code 8; other styles do nothing
                    // here.
                    when (alertInput.button.type) {
                        AlertOptionStyle.ONE -> {
                            ViewUtils.dismiss(fragment)
                        }
                        AlertOptionStyle.TWO -> {
                            // The hosting activity's package name is joined with the package:
                            // prefix, the uri form the application details settings action takes.
                            val authority = fragment.requireActivity().packageName
                            fragment.startActivityForResult(
                                Intent(
                                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    buildUri("package:", authority)
                                ), 8
                            )
                        }
                        else -> {}
                    }
                } else {
                    ViewUtils.dismiss(fragment)
                }
                // The fragment is dismissed after any button, including after the settings screen
                // is launched.
                ViewUtils.dismiss(fragment)
            }

            5 -> {
                val state = arg as ParcelableBase
                val alertInput = state as? ButtonAction
                alertInput?.let {
                    // A url is dispatched to the actor before the event is logged; the event is
                    // logged even when there is no url.
                    it.button.action?.url?.let { url ->
                        val deepLink = parseDeepLink(url)
                        (fragment.actor as BaseActor).dispatch(
                            FlowActionDispatcher(10, fragment, deepLink)
                        )
                    }
                    val onClick = it.button.onClick
                    val label = it.button.action?.label
                    // The label may be null, and logging happens only when flow is non-null.
                    fragment.flow?.logTransfersEvent(
                        PropertyParser(
                            label,
                            onClick as Map<String, Any?>?
                        )
                    )
                }
                // Dismissal runs even when the state is not a ButtonAction.
                ViewUtils.dismiss(fragment)
            }

            6 -> {
                val view = arg as View
                fragment.showPurposeBackdrop()
            }

            7 -> {
                val granted = arg as Boolean
                // A granted permission opens contacts through the flow, and does nothing if flow
                // is null.
                if (granted) {
                    fragment.flow?.showContactsFragment()
                } else {
                    val builder = AlertBuilder()
                    // Chosen: providers 1 and 2 are the title and description, as AbstractPhoneNumberPickRequest's
                    // contacts-permission alert sets 2131952650 as its description (its title 2131952866).
                    builder.title(TransferFragmentProviders(fragment, 1))
                    builder.text(TransferFragmentProviders(fragment, 2))
                    // The providers return Any?, so they are cast to button providers; branch 3
                    // yields the ONE-style button and branch 4 the TWO-style one, in that order.
                    builder.addButton(TransferFragmentProviders(fragment, 3) as () -> AlertButton)
                    builder.addButton(TransferFragmentProviders(fragment, 4) as () -> AlertButton)
                    val alert = builder.build("contactsNotAccessAlert")
                    // The alert is shown through the child fragment manager, so it belongs to this
                    // fragment.
                    ViewUtils.show(alert, fragment.childFragmentManager)
                }
            }

            else -> {
                // Any branch number other than 0 to 7 lands here. It mirrors branch 0, but takes a
                // ParcelableRecord and updates only a PhoneTabViewHolder.
                val state = arg as ParcelableRecord
                val recyclerView = fragment.binding?.let { IslandResolver.childView(it.pager as ViewPager2) } as? RecyclerView
                val viewHolder =
                    recyclerView?.findViewHolderForAdapterPosition(fragment.transferViewModel.selectedTab)
                if (viewHolder is PhoneTabViewHolder) {
                    viewHolder.renderState(state)
                }
            }
        }
    }
}
