/*
 * Describes one account entry as an immutable data class whose wire form is handled by
 * AccountDataSerializer. Only type, currency and title are non-null, and on decode an absent
 * currency becomes Currency.tenge.
 */
package account4

import transfers.MileVelData
import app.banner5.BannerData
import app.transfer.bottomsheet.BottomSheetData
import currency.Currency
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.mapping6.JsBridgeMapper
import java.math.BigDecimal
import account5.AccountViewType as ViewType

@Serializable(with = AccountDataSerializer::class)
data class AccountData(
    val id: String?,
    val iconUrl: String?,
    val type: String,
    val viewType: ViewType?,
    val currency: Currency,
    val totalAmount: BigDecimal?,
    val debtAmount: BigDecimal?,
    val title: String,
    val description: String?,
    val isEnabled: Boolean?,
    val isAvailable: Boolean?,
    val isChangeable: Boolean?,
    val requisiteType: String?,
    val requisiteValue: String?,
    val requisiteInputMethod: String?,
    val bankName: String?,
    val alert: MileVelData?,
    val banner: BannerData?,
    val bottomSheetModel: BottomSheetData?,
) {
    companion object {
        /**
         * Per-element serializer slots read by AccountDataSerializer. Only index 3, viewType, is
         * filled, and the serializer casts that slot without a null check, so it must stay
         * non-null and at that position.
         */
        @JvmField
        val childSerializers = arrayOf<KSerializer<out Any?>?>(
            null,
            null,
            null,
            ViewType.serializer(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
        )

        @JvmField
        val cache = JsBridgeMapper(22)
    }
}
