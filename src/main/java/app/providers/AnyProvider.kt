package app.providers

import app.datasource2.DomesticDataSource
import app.datasource2.SmsDataSource

/**
 * The Retrofit API classes the transfers scope builds services from (RequestHeaders.createService),
 * selected by [kind]: 5 the domestic transfer API, 6 the SMS confirmation API.
 */
class AnyProvider(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        5 -> DomesticDataSource::class.java
        6 -> SmsDataSource::class.java
        else -> throw IllegalArgumentException("No API class of kind $kind")
    }
}
