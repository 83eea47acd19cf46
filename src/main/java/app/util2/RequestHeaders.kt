/*
 * Builds the header map for outgoing requests from the client payment process's scoped and default
 * headers, plus X-Exp-Ver and, when features are found, X-Features. A failed feature lookup is
 * logged and leaves X-Features out.
 */
package app.util2

import app.logging.logger
import app.providers2.AppProvider
import app.providers2.ServiceLookup
import app.widgets.binding.WidgetBinding
import app.appsettings.updater.AppConfigManager
import opay.environment.OPayEnvironmentImpl

class RequestHeaders(val dependencies: WidgetBinding) {

    fun buildHeaders(): Map<String, String> {
        val clientPaymentApi =  ((dependencies.iconView as ServiceLookup).invoke() as OPayEnvironmentImpl).buildClientPaymentProcess()

        val scopedHeaders = dependencies.toHeadersMap(clientPaymentApi.kspHeaders)

        // Map plus keeps the right-hand value on a duplicate key, so default headers override
        // scoped ones; null defaults add nothing.
        val requestHeaders = scopedHeaders + (clientPaymentApi.defaultHeaders ?: mapOf())

        val exceptionBlock = this
        val features = try {
            val version = (dependencies.actionView as () -> AppConfigManager).invoke().getFeatures(
                (dependencies.rootView as AppProvider).app.getString(R.string.ActionType)
            )

            version
        } catch (e: Throwable) {
            logger(exceptionBlock).error(e)
            listOf()
        }

        val exp = mutableMapOf<String, String>().apply {
            put("X-Exp-Ver", "1")
            if (features.isNotEmpty()) {
                put("X-Features", features.joinToString(","))
            }
        }

        // Request headers sit on the right, so they replace X-Exp-Ver or X-Features when they
        // carry the same key.
        return exp + requestHeaders
    }

}
