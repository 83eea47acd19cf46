/*
 * Routes a transfers deep link to the screen it names when the user is signed in, and sends the
 * user through the mini app sign-in otherwise. navigate parses the link's path only when the link
 * is on the app's own domain. It reads which transfer flows the app config enables for this mini
 * app, then picks a card, account, international or generic launch route, or a transfers tab, and
 * opens it. openTab picks the native or the other tab screen by useNativeFlow. writeToParcel
 * writes seven fields in an order the creator has to read back.
 */
package app.parcels

import accountparams.toAccountTransferParams
import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.appsettings.updater.AppConfigManager
import app.chat.links.AppDeepLink
import app.chat.model2.AppUtils
import app.di4.ComponentHolder
import app.domestic.navigation.TransferMiniAppRequest
import app.flow.async.BaseActivity
import app.navigation3.MiniAppRouter
import app.obnolio.navigation.MainTransfersNavigation
import app.model4.EnablableItem
import app.model4.Experiment
import app.model16.TransferAnalyticsData
import app.transfers.main.domain.TransferFlow
import app.user.session.UserSession
import cardparams.toCardTransferParams
import cardtransfer.CardTransferRoute
import deeplinks.QueryParamsMapper
import environment.AppDomainEnvironment
import internationalparams.toInternationalTransferParams
import kz.garroro.mobile.transfers.navigation.TransfersAuthResultCallback
import kz.garroro.mobile.core.navigation.NavigationManager
import routing.RoutingUtils
import transfer.international.MiniAppEntry
import app.transfer8.ConnectionInfo as TransfersTab
import java.util.regex.Pattern

/**
 * targetName becomes the route's name through NamedRoute, so getName, the analytics keys and the
 * routes opened below all use it. useNativeFlow gates the native tab screen and the card and
 * international flows.
 */
class TransfersMiniAppRoute(
    val target: AppDeepLink?,
    val params: TransferAnalyticsData?,
    @JvmField val miniAppName: String,
    val targetName: String,
    val useNativeFlow: Boolean,
    val transition: Experiment?,
    val allowFallback: Boolean,
) : NamedRoute(miniAppName, targetName) {
    /**
     * Leaves the caller's item as it is.
     */
    override fun prepareCallback(item: EnablableItem?): EnablableItem? = item

    /**
     * Returns the non-null name given at construction, unlike the nullable one the base class
     * holds.
     */
    override fun getMiniAppName(): String = miniAppName

    override fun navigate(
        activity: Activity,
        forResult: Boolean,
        item: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?,
    ) {
        // A caller that is not a BaseActivity gets no navigation and no error.
        val baseActivity = activity as? BaseActivity ?: return
        val target = this.target

        if ((ComponentHolder.component.userController as UserSession).hasActiveSession()) {
            // With no analytics given, an empty analytics object is built, so the to...Params
            // conversions below always have a receiver.
            val params = this.params ?: TransferAnalyticsData(
                null, null, null, null, null, false, null, null, null, null, emptyMap(), emptyMap(), null,
            )
            val s = (ComponentHolder.component.appDomainEnvironment as AppDomainEnvironment).mainUrl()
            // Only links on the app's own domain are parsed as transfer paths.
            val chooseRegex = if (target != null) {
                val domainUri = AppUtils.parseDeepLink(s)
                // Scheme and host are compared exactly. A link on another host leaves the pattern
                // null, so no matcher is built and the main tab opens at the end.
                if (target.scheme == domainUri.scheme && target.host == domainUri.host) {
                    "/(qr|transfers)(?>/([^/]+))?(?>/([^/]+)?.*)?"
                } else {
                    null
                }
            } else {
                null
            }
            val path = target?.uri?.path
            // A matcher exists only when pairOrNull returns the pair; its first value is the input
            // and its second the pattern.
            val m = RoutingUtils.pairOrNull(path, chooseRegex)
                ?.let { Pattern.compile(it.second).matcher(it.first) }

            val supportedFlows = (ComponentHolder.component.appConfigManager as AppConfigManager).getTransferFlowSequence(miniAppName)
            val enabledByHeader = supportedFlows.any { it == TransferFlow.CARD_TO_CARD }
            val enabledByCardToGold = enabledByHeader && useNativeFlow
            val enabledByInternational = supportedFlows.any { it == TransferFlow.INTERNATIONAL } && useNativeFlow
            val enabledByOwnAccounts = supportedFlows.any { it == TransferFlow.OWN_ACCOUNTS }

            // matches needs the whole path to fit. For /transfers/categories/card-to-card, group 2
            // is categories and group 3 is card-to-card. For /transfers/history, group 3 is null.
            if (m != null && m.matches()) {
                val matchGroup = m.group(0)
                // Group 0 is the whole match, so only the bare path /qr takes this branch. /qr/abc
                // falls to the section checks with section abc and opens the main tab.
                if (matchGroup != null && matchGroup.equals("/qr", ignoreCase = true)) {
                    // The navigation manager resolves the link again; if it resolves to nothing,
                    // nothing opens.
                    target?.let {
                        (ComponentHolder.component.targetProvider as NavigationManager)
                            .resolve(it)
                            ?.open(baseActivity, forResult, null, analyticData, null)
                    }
                } else {
                    // Group 2 is the section, group 3 the category inside it.
                    val section = m.group(2)
                    if (section != null && section.equals("categories", ignoreCase = true)) {
                        val g = m.group(3)
                        // Category names are compared case-sensitively, unlike the section, and a
                        // null category matches none of them.
                        if (enabledByCardToGold && (
                                g.equals("card-to-card") ||
                                    g.equals("card-to-gold") ||
                                    g.equals("gold-to-card")
                                )
                        ) {
                            if (target != null) {
                                CardTransferRoute(targetName, miniAppName, analyticData, target, params.toCardTransferParams())
                                    .open(baseActivity, forResult, RoutingUtils.defaultItem(baseActivity), analyticData, null)
                            } else {
                                openTab(baseActivity, item, forResult, TransfersTab.MAIN, analyticData, params)
                            }
                        } else {
                            // Own accounts need only the OWN_ACCOUNTS flow, not useNativeFlow.
                            // They take their own route only when the link carries
                            // present=bottomsheet; otherwise the code falls through to the generic
                            // launch below.
                            if (enabledByOwnAccounts && g.equals("own-accounts")) {
                                val presentation = target?.uri?.getQueryParameter("present")
                                if (presentation == "bottomsheet") {
                                    if (target != null) {
                                        TransferMiniAppRequest(targetName, miniAppName, target.toString(), analyticData, params.toAccountTransferParams())
                                            .open(baseActivity, forResult, RoutingUtils.defaultItem(baseActivity), analyticData, null)
                                        return
                                    }
                                    openTab(baseActivity, item, forResult, TransfersTab.MAIN, analyticData, params)
                                    return
                                }
                            }
                            // International transfers need both the INTERNATIONAL flow and
                            // useNativeFlow.
                            if (enabledByInternational && g.equals("card-to-international")) {
                                if (target != null) {
                                    MiniAppEntry(targetName, miniAppName, analyticData, target, params.toInternationalTransferParams())
                                        .open(baseActivity, forResult, RoutingUtils.defaultItem(baseActivity), analyticData, null)
                                } else {
                                    openTab(baseActivity, item, forResult, TransfersTab.MAIN, analyticData, params)
                                }
                            } else if (target != null) {
                                // Every other category launches the link generically with
                                // allowFallback passed on, including a card or international one
                                // whose flow is off.
                                TransferLaunchAction(target.toString(), miniAppName, targetName, params, allowFallback).open(baseActivity, forResult, item, analyticData, null)
                            } else {
                                openTab(baseActivity, item, forResult, TransfersTab.MAIN, analyticData, params)
                            }
                        }
                    } else {
                        val historySection = m.group(2)
                        // Section history opens the history tab; any other section, or none, opens
                        // the main tab.
                        val tab = if (historySection != null && historySection.equals("history", ignoreCase = true)) {
                            TransfersTab.HISTORY
                        } else {
                            TransfersTab.MAIN
                        }
                        openTab(baseActivity, item, forResult, tab, analyticData, params)
                    }
                }
            } else {
                // No matcher, or no full match, lands on the main tab. This covers a foreign host,
                // a null target and a path outside /qr and /transfers.
                openTab(baseActivity, item, forResult, TransfersTab.MAIN, analyticData, params)
            }
        } else {
            ComponentHolder.component
            // A signed-out user gets a callback carrying the same target, forResult, item,
            // analytics and params, and the sign-in mini app is opened with it.
            val callback = TransfersAuthResultCallback(baseActivity.actor, target, forResult, item, analyticData, params)
            val queryParameters = target?.queryParameters
            val mutableMap = if (queryParameters != null) {
                // Query parameters become analytics params keyed by the route's name, which
                // replace the caller's params in the copy passed on. A link with no query gets
                // empty params and null arguments.
                QueryParamsMapper.toAnalyticsParams(name, queryParameters)
            } else {
                emptyMap()
            }
            val list = if (queryParameters != null) {
                QueryParamsMapper.toArguments(queryParameters)
            } else {
                null
            }
            MiniAppRouter.openMiniAppWithData(baseActivity, callback, analyticData.copy(params = mutableMap), list)
        }
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Booleans are written as 1 or 0, and the write order must match the order the creator
        // reads in.
        dest.writeParcelable(target, flags)
        dest.writeParcelable(params, flags)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
        dest.writeInt(if (useNativeFlow) 1 else 0)
        dest.writeParcelable(transition, flags)
        dest.writeInt(if (allowFallback) 1 else 0)
    }

    fun openTab(
        activity: BaseActivity,
        item: EnablableItem?,
        forResult: Boolean,
        tab: TransfersTab,
        analyticData: TargetAnalyticData,
        params: TransferAnalyticsData?,
    ) {
        // The native screen gets the tab as its enum name and no params; the other screen gets the
        // tab value and the analytics params.
        if (useNativeFlow) {
            MainTransfersNavigation(
                name,
                miniAppName,
                tab.name,
                null,
                transition,
            ).open(activity, forResult, item, analyticData, null)
        } else {
            TabTransferTarget(
                name,
                miniAppName,
                tab,
                params,
                transition,
            ).open(activity, forResult, item, analyticData, null)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransfersMiniAppRoute> = KindedParcelCreator(3) as Parcelable.Creator<TransfersMiniAppRoute>
    }
}
