package queryparams

import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.common.urlEvents

/**
 * The analytics params a deep link's query carries, as the older layer reads them
 * ([getUrlParameters]): startedfrom as started_from, the ap- keys without their prefix, and product
 * falling back to [startedFrom]. Entries left without a value are dropped, as the target analytics
 * params hold strings only.
 */
fun buildAnalyticsParams(startedFrom: String?, queryParameters: Map<String, String?>): Map<String, String> =
    queryParameters.getUrlParameters(startedFrom)
        .mapNotNull { (key, value) -> value?.let { key to it } }
        .toMap()

/**
 * The entrance analytics events a deep link's query asks for: its comma-separated ae value, or
 * auth-complete when it names none ([urlEvents]).
 */
fun Map<String, String?>.parseAuthFlows(): List<String> = urlEvents
