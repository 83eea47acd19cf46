/*
 * Describes a language change as event language_change, with the locale's full tag lowercased (KZ
 * gives "kk-kz") and the product, which may be null.
 */
package kz.garroro.mobile.common.locale.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.locale.Locale

class LocaleChangeAnalyticsEvent(
    locale: Locale,
    product: String?
) : AnalyticsEvent {

    override val name: String = "language_change"

    override val parameters: Map<String, String?> = mapOf(
        "language" to locale.value.lowercase(),
        "product" to product
    )
}
