/*
 * Holds the payment-screen data: sixteen nullable properties, all null by default, encoded and
 * decoded by PaymentDataResponseSerializer. The companion builds the serializers for the list and
 * map properties once, and stores them by element index for that serializer to look up.
 */
package app.payment.dto

import app.models.config.AccountResponse
import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement

/**
 * Element indices follow the constructor order, so header is 0, amount is 6 and scenarios is 15.
 */
@Serializable(with = PaymentDataResponseSerializer::class)
data class PaymentDataResponse(
    val header: HeaderResponse? = null,
    val toggles: List<ToggleResponse>? = null,
    val constants: Map<String, JsonElement?>? = null,
    val expressions: Map<String, String?>? = null,
    val analyticsDataExp: Map<String, String?>? = null,
    val accounts: List<AccountResponse>? = null,
    val amount: BigDecimal? = null,
    val cancelUrl: String? = null,
    val infoParams: List<InfoParamResponse>? = null,
    val showMessage: Boolean? = null,
    val canHideBalance: Boolean? = null,
    val analyticsData: Map<String, String?>? = null,
    val consent: ConsentDataResponse? = null,
    val footer: FooterResponse? = null,
    val totalAmount: TotalAmountResponse? = null,
    val scenarios: Map<String, List<DtoBase>?>? = null
) {
    companion object {
        /**
         * The collection elements' serializers, by element index (1 toggles, 2 constants, 3 and 4
         * the expression maps, 5 accounts, 8 infoParams, 11 analyticsData, 15 scenarios); the
         * serializer uses its own objects for the other slots, which stay null.
         */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOfNulls<KSerializer<*>>(16).also {
            // This single map serializer instance fills slots 3, 4 and 11, because those three
            // properties share the String to nullable String shape.
            val stringMap = MapSerializer(String.serializer(), String.serializer().nullable)
            it[1] = ListSerializer(ToggleResponseSerializer)
            // Map values here may be JSON null, and the nullable wrapper keeps them as null
            // entries.
            it[2] = MapSerializer(String.serializer(), JsonElement.serializer().nullable)
            it[3] = stringMap
            it[4] = stringMap
            it[5] = ListSerializer(AccountResponse.serializer())
            it[8] = ListSerializer(InfoParamResponse.serializer())
            it[11] = stringMap
            // Each scenario key maps to a list of DtoBase or to null.
            it[15] = MapSerializer(String.serializer(), ListSerializer(DtoBase.serializer()).nullable)
        }
    }
}
