package app.models.remote

import accounts2.Alert
import accounts2.ArrestedBannerData
import accounts2.BottomSheetData
import accounts2.toUiModel
import app.account.model.Account
import app.account.model.Alert as AccountAlert
import app.account.model.Action
import app.transfer.validation.ArrestedBanner
import app.account.model.Notice
import app.currency.Currency
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * Remote DTO for an account.
 */
@Serializable(with = AccountDataSerializer::class)
data class AccountData(
    val id: String? = null,
    val iconUrl: String? = null,
    val type: String,
    val viewType: AccountType? = null,
    val currency: Currency = Currency.KZT,
    val totalAmount: BigDecimal? = null,
    val debtAmount: BigDecimal? = null,
    val title: String,
    val description: String? = null,
    val isEnabled: Boolean? = null,
    val isChangeable: Boolean? = null,
    val requisiteType: String? = null,
    val requisiteValue: String? = null,
    val requisiteInputMethod: String? = null,
    val bankName: String? = null,
    val alert: Alert? = null,
    val banner: ArrestedBannerData? = null,
    val bottomSheetData: BottomSheetData? = null,
) {
    /**
     * Maps this DTO to the domain Account. Nested alert and banner DTOs become model objects only
     * when present, so a missing block stays null rather than empty. The positional false after
     * isEnabled fills the next Account parameter by order, so reordering Account's constructor
     * would silently shift it. An alert with no actions yields null actions, not an empty list. A
     * banner button keeps only label and url; analytics entries without a key or value are dropped.
     */
    fun toAccountModel() = Account(
        id = id,
        iconUrl = iconUrl,
        type = type,
        viewType = viewType?.value,
        currency = app.currency2.Currency(currency.symbol, currency.code),
        totalAmount = totalAmount,
        debtAmount = debtAmount,
        title = title,
        description = description,
        isEnabled = isEnabled,
        false,
        isChangeable = isChangeable,
        alert = alert?.let { dto ->
            AccountAlert(
                title = dto.title,
                description = dto.description,
                actions = dto.actions?.mapTo(ArrayList()) { Action(it.label, it.url, it.actionType) },
                analyticsData = dto.analyticsData.withoutNulls(),
            )
        },
        banner = banner?.let { dto ->
            ArrestedBanner(
                title = dto.title,
                style = dto.style,
                button = dto.button?.let { Notice(it.label, it.url) },
                analyticsData = dto.analyticsData.withoutNulls(),
            )
        },
        bottomSheetData = bottomSheetData?.toUiModel(),
    )

    companion object {
        /** The serializers of the elements up to viewType (3), which [AccountDataSerializer] takes from here. */
        @JvmField
        val childSerializers: Array<KSerializer<*>> =
            arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer(), AccountType.serializer())
    }
}

/** The analytics entries that have both a key and a value: the account model's maps hold no nulls. */
private fun Map<String?, String?>.withoutNulls(): Map<String, String> =
    buildMap { for ((key, value) in this@withoutNulls) if (key != null && value != null) put(key, value) }
