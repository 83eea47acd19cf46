/*
 * Adapts a single Function1 to several bound function references, choosing the call by the kind
 * fixed at construction. The receiver bound in the FunctionReferenceImpl superclass is cast to the
 * type that kind expects, and the one argument is cast to that kind's parameter type. If kind,
 * receiver and argument do not match, invoke throws ClassCastException. URL kinds return the
 * resolver's result, while the analytics and error kinds run only for their side effect and return
 * Unit. Whoever builds an instance must pair each kind with a matching receiver.
 */
package app.talrarel

import app.transfers.requests.TransfersSearchResultsRequest
import app.transfers.requests.TransfersSearchScrollRequest

import app.keys2.ParcelHelpers

import kotlin.jvm.internal.FunctionReferenceImpl

import app.transfers.history2.TransfersHistorySearchFragment

import analytics4.BaseAnalyticsLogger

import app.url.UrlResolver

import app.analytics19.WelvoLinManager

public final class FunctionAdapter(
    arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    // Dispatches to the referenced function selected by kind.
    override fun invoke(p0: Any?): Any? {
        // Kinds 0, 12, 14, 16 and 21 all look up a service value, and kinds 1, 13, 15 and 17 all
        // resolve a URL; these branches have identical bodies.
        return when (kind) {
            0 -> {
                val serviceName = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.getServiceValue(serviceName)
            }
            1 -> {
                val resolvedUrl = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.resolve(resolvedUrl)
            }
            2 -> {
                val scrollRequest = p0 as TransfersSearchScrollRequest
                // If the fragment has no flow, or the flow has no logger, the safe calls skip
                // logging without error. A non-null logger that is not a BaseAnalyticsLogger
                // throws on the cast. The scroll parameters are turned into a Bundle and sent
                // under a fixed event name to the fragment class's shared provider list.
                val cardFragment = this.receiver as TransfersHistorySearchFragment
                (cardFragment.flow?.logger as BaseAnalyticsLogger?)?.logToAllSystems(
                    "transfers_search_scroll",
                    scrollRequest.parameters.toBundle(),
                    TransfersHistorySearchFragment.analyticsProviders
                )
                // Unit is returned explicitly because this when expression is the Any? result of
                // invoke.
                Unit
            }
            3 -> {
                val resultRequest = p0 as TransfersSearchResultsRequest
                // This branch skips nulls in the same way as the scroll branch, but logs the
                // results-fetch event with the results request's parameters.
                val cardFragment = this.receiver as TransfersHistorySearchFragment
                (cardFragment.flow?.logger as BaseAnalyticsLogger?)?.logToAllSystems(
                    "transfers_search_results_get",
                    resultRequest.parameters.toBundle(),
                    TransfersHistorySearchFragment.analyticsProviders
                )
                Unit
            }
            12 -> {
                val serviceName = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.getServiceValue(serviceName)
            }
            13 -> {
                val resolvedUrl = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.resolve(resolvedUrl)
            }
            14 -> {
                val serviceName = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.getServiceValue(serviceName)
            }
            15 -> {
                val resolvedUrl = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.resolve(resolvedUrl)
            }
            16 -> {
                val serviceName = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.getServiceValue(serviceName)
            }
            17 -> {
                val resolvedUrl = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.resolve(resolvedUrl)
            }
            19 -> {
                val error = p0 as Exception
                val loggerManager = this.receiver as WelvoLinManager
                // The exception goes to the logger that ParcelHelpers returns for this manager,
                // and invoke then returns Unit.
                ParcelHelpers.loggerOf(loggerManager).onError(error)
                Unit
            }
            21 -> {
                val serviceName = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.getServiceValue(serviceName)
            }
            else -> {
                val resolvedUrl = p0 as String
                val urlResolver = this.receiver as UrlResolver
                urlResolver.resolve(resolvedUrl)
            }
        }
    }
}
