/*
 * Request for a payment service by alias, sent as PAYMENT_SERVICE_BY_ALIAS; toJSObject adds every
 * payments_process_ remote-config entry, flattened by toSingleString, under abTests.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class LoadTemplateByAliasRequest(val serviceAlias: String) : ClientMessage {
    override val action = "PAYMENT_SERVICE_BY_ALIAS"
    override fun toJSObject() = JSObject()
        .putString("serviceAlias", serviceAlias)
        .putString(
            "abTests",
            RemoteConfig.getArrByPrefix("payments_process_").toSingleString()
        )
}
