/*
 * Holds one account entry of a payment configuration: flags, an expression string, nested info,
 * offer, button, onboarding and alert objects, and a map of scenario lists. Every property is
 * nullable and defaults to null, so a missing key simply leaves its field null. The companion
 * keeps the map serializer for scenarios, which AccountResponseSerializer reads by index when it
 * encodes and decodes that field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.models.config

import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.internal.StringSerializer
import app.model.serializers.OfferResponse
import app.alert2.AlertResponse
import app.payment.accountinfo.AccountInfoResponse
import app.payment.dto.DtoBase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
public data class AccountResponse(
    public val isDefault: Boolean? = null,
    public val isActive: Boolean? = null,
    public val isVisibleExp: String? = null,
    public val info: AccountInfoResponse? = null,
    public val offer: OfferResponse? = null,
    public val button: ButtonResponse? = null,
    public val analyticsName: String? = null,
    public val onboarding: OnboardingResponse? = null,
    public val scenarios: Map<String, List<DtoBase>>? = null,
    public val alert: AlertResponse? = null,
) {
    public companion object {
        /**
         * Ten slots, one per serialized property in constructor order. Only slot 8, the scenarios
         * map of string to list of DtoBase, is filled; the others stay null, and
         * AccountResponseSerializer reads only index 8.
         */
        @JvmField
        public val childSerializers: Array<KSerializer<*>?> = arrayOfNulls<KSerializer<*>>(10)
            .also { serializers -> serializers[8] = MapSerializer(StringSerializer, ArrayListSerializer(DtoBase.Companion.serializer())) }
    }
}
