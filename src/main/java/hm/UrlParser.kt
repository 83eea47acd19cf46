package hm

import deeplink.DeepLink
import deeplink.DeepLinks
import go.AnalyticData
import java.net.URI

/**
 * Turns link strings into the deep links the resolvers and routers take (QrPaymentFlow, OPayFlow,
 * PaymentMainFlow, BankPinFlow, MessengerMainFlow, MessagesListFragment).
 */
object UrlParser {

    @JvmStatic
    fun parse(url: String): DeepLink = DeepLinks.parse(url)

    /** A relative url is resolved against baseUrl; an absolute one is taken as it is. */
    @JvmStatic
    fun parse(baseUrl: String, url: String): DeepLink = DeepLinks.parse(URI(baseUrl).resolve(url).toString())

    @JvmStatic
    fun parseDestination(url: String): DeepLink = DeepLinks.parse(url)

    /** Analytic data of a screen opened from the given module. */
    @JvmStatic
    fun analyticDataFor(moduleName: String): AnalyticData = AnalyticData(startedFrom = moduleName)
}

/** A saved link string back as a deep link (DravoLixFlow3). */
fun String.toDestination(): DeepLink = DeepLinks.parse(this)
