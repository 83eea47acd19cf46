/*
 * Rebuilds models from this and several other packages out of a Parcel, using one generic creator
 * whose integer kind fixes the type. Model classes here hold a CREATOR built with their own kind.
 * createFromParcel reads fields in the order that model's writeToParcel wrote them, and newArray
 * returns a typed array of nulls for the same kind. Wrappers such as kinds 1 and 3 read their
 * payload through the payload's own CREATOR, and any kind not listed falls to
 * CountrySelectCancelled.
 */
package app.transfer5

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Account2
import app.account.model.Action
import app.account.model.Notice
import app.actions3.QrScanMiniApp
import app.audio2.InputFieldData
import app.bitmap.TransferFlagA
import app.bitmap.TransferFlagB
import app.chat.model2.DeepLink2
import app.currency2.Currency
import app.model16.MileVelModel
import app.parcel9.AccountData
import app.parcel9.AccountSelectCancelled
import app.parcel9.BankRates
import app.parcel9.CountrySelectCancelled
import app.parcel9.ExchangeData
import app.parcel9.ExchangeRate
import app.parcel9.InternationalCardClientData
import app.transfer.validation.ArrestedBanner
import app.transfer.validation.BottomSheetData
import app.transfer.validation.ConfirmAction
import app.transfer.validation.ConversionDetails
import app.transfer.validation.TransactionAction
import app.transfer.validation.ValidateInfo
import app.transfer.validation.Validation
import app.transfer.model3.AmountCurrency
import app.transfer.model3.FeeCalculation
import java.math.BigDecimal
import model.mode.BadgeState
import model.mode.BarOrientation
import model.mode.ButtonSize
import model.mode.ButtonState
import model.mode.ButtonStyle
import ui.partcall.PartCallUiModel

/**
 * Shared [Parcelable.Creator]; [kind] selects which type is read or which array is created.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(val kind: Int):Parcelable.Creator<T> {

    /**
     * Parcel has no field tags, so each branch must read in exactly the writer's order; one
     * mismatch shifts every later read. The result is cast unchecked to T, so a kind that does not
     * match T surfaces as a ClassCastException only where the caller uses the value.
     */
    override fun createFromParcel(parcel: Parcel): T {
        return when(kind ) {
            0 -> {
                val title = parcel.readString()
                val desc = parcel.readString()
                val site = parcel.readString()
                // Three nullable strings, read in the order TransferReceiptExt.writeToParcel
                // writes them.
                TransferReceiptExt(
                    title = title,
                    description = desc,
                    launchUrl = site
                )
            }
            // The wrapper adds no data of its own. TransferStatusInfoExt.CREATOR is
            // ParcelCreator(2), so this reads exactly the kind 2 layout.
            1 -> TransferStatusInfo(TransferStatusInfoExt.CREATOR.createFromParcel(parcel))
            // Amounts come back through Java deserialization and may be null, and both currencies
            // are loaded with this class's class loader.
            2 -> TransferStatusInfoExt(
                message = parcel.readString(),
                description = parcel.readString(),
                transferAmount = parcel.readSerializable() as BigDecimal?,
                transferCurrency = parcel.readParcelable(TransferStatusInfoExt::class.java.classLoader),
                foreignAmount = parcel.readSerializable() as BigDecimal?,
                foreignAmountCurrency = parcel.readParcelable(TransferStatusInfoExt::class.java.classLoader),
            )
            // Same pattern as kind 1: TransferSubscriptionExt.CREATOR, which is ParcelCreator(4),
            // reads the payload.
            3 -> TransferSubscription(TransferSubscriptionExt.CREATOR.createFromParcel(parcel))
            4 -> TransferSubscriptionExt(
                fullName = parcel.readString(),
                subscriptionId = parcel.readString(),
                savedDescription = parcel.readString(),
                unsavedDescription = parcel.readString()
            )

            5 -> TransferWidgetButton(TransferButtonExt.CREATOR.createFromParcel(parcel))
            // The layout is a required status string (null fails the !! check), the title, and an
            // int flag where 0 means no button. Then come a widget count followed by that many
            // parcelables, a second flag for the footer, the message, and a size-prefixed string
            // map. A count of 2, for example, makes two readParcelable calls before the footer
            // flag is read.
            6 -> TransferWidget(
                actionStatus = parcel.readString()!!,
                title = parcel.readString(),
                button = if (parcel.readInt() == 0) null else AnalyticsPayload.CREATOR.createFromParcel(parcel),
                widgets = ArrayList(List(parcel.readInt()) { parcel.readParcelable<Parcelable>(TransferWidget::class.java.classLoader) }),
                footer = if(parcel.readInt() == 0) null else ThankYouPageButton.CREATOR.createFromParcel(parcel),
                message = parcel.readString(),
                analyticsData = readStringMap(parcel)
            )

            // The deep link config must be present, and both strings throw IllegalStateException
            // when null.
            7 -> QrScanMiniApp(
                config = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)!!,
                miniAppName = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                name = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            )

            // Enum constants travel by name. valueOf throws IllegalArgumentException for a name
            // the enum lacks, and a null string fails the !! check first.
            8 -> ButtonSize.valueOf(parcel.readString()!!)
            9 -> ButtonState.valueOf(parcel.readString()!!)
            10 -> ButtonStyle.valueOf(parcel.readString()!!)
            11 -> BadgeState.valueOf(parcel.readString()!!)
            12 -> BarOrientation.valueOf(parcel.readString()!!)
            // productBadgeCount uses a presence flag: the ints 1 then 5 give 5, while a 0 gives
            // null and no second int is read.
            13 -> PartCallUiModel(
                title = parcel.readString()!!,
                description = parcel.readString(),
                imageUrl = parcel.readString(),
                productImageUrl = parcel.readString(),
                productBadgeCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
            // These singletons carry no fields. One int is read and discarded before the object is
            // returned, and its value is not checked.
            14 -> { parcel.readInt(); TransferFlagA }
            15 -> { parcel.readInt(); TransferFlagB }
            16 -> InputFieldData(
                text = parcel.readString(),
                originMessage = parcel.readParcelable(InputFieldData::class.java.classLoader)
            )
            // 17 to 23 are app.transfer.validation's models, read by their own creator (same numbers).
            in 17..23 -> app.transfer.validation.ParcelCreator<T>(kind).createFromParcel(parcel)
            // A null rate list becomes an empty list, and sourceAmount is required. difference is
            // parsed from its string form, so "12.50" becomes a BigDecimal with scale 2, while
            // malformed text throws NumberFormatException.
            24 -> ExchangeData(
                rates = parcel.createTypedArrayList(ExchangeRate.CREATOR) ?: emptyList(),
                selectedRate = parcel.readParcelable(ExchangeRate::class.java.classLoader),
                sourceAmount = parcel.readParcelable(AmountCurrency::class.java.classLoader)
                    ?: throw Exception("Expected " + AmountCurrency::class.java.simpleName + ", got null"),
                targetAmount = parcel.readParcelable(AmountCurrency::class.java.classLoader),
                feeDetails = parcel.readParcelable(FeeCalculation::class.java.classLoader),
                difference = BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")),
            )
            // Both currencies are required and throw when absent. The rate is decimal text, parsed
            // the same way as difference in kind 24.
            25 -> ExchangeRate (
                fromCurrency = parcel.readParcelable(Currency::class.java.classLoader)
                    ?: throw Exception("Expected " + Currency::class.java.simpleName + ", got null"),
                toCurrency = parcel.readParcelable(Currency::class.java.classLoader)
                    ?: throw Exception("Expected " + Currency::class.java.simpleName + ", got null"),
                rate = BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")),
                details = parcel.readParcelable(MileVelModel::class.java.classLoader),
            )
            // Same discarded-int pattern as kinds 14 and 15.
            26 -> {
                parcel.readInt()
                AccountSelectCancelled
            }
            // The only field is read straight through BankRates.CREATOR, with no presence flag
            // before it.
            27 -> AccountData(
                account = BankRates.CREATOR.createFromParcel(parcel),
            )
            28 -> InternationalCardClientData(
                description = parcel.readString(),
                clientName = parcel.readString(),
            )
            else -> {
                // Reached for kind 29 and for any kind not matched above, including negative ones.
                // It discards one int, like the other singletons.
                parcel.readInt()
                CountrySelectCancelled
            }
        } as T
    }

    /**
     * The element type matches the kind, so the cast to Array<T> holds at runtime when T matches.
     * Unmatched kinds get a CountrySelectCancelled array, mirroring createFromParcel.
     */
    override fun newArray(size: Int): Array<out T> {
        return when(kind) {
            0 ->      arrayOfNulls<TransferReceiptExt>(size)
            1 ->      arrayOfNulls<TransferStatusInfo>(size)
            2 ->      arrayOfNulls<TransferStatusInfoExt>(size)
            3 ->      arrayOfNulls<TransferSubscription>(size)
            4 ->      arrayOfNulls<TransferSubscriptionExt>(size)
            5 ->      arrayOfNulls<TransferWidgetButton>(size)
            6 ->      arrayOfNulls<TransferWidget>(size)
            7 ->      arrayOfNulls<QrScanMiniApp>(size)
            8 ->     arrayOfNulls<ButtonSize>(size)
            9 ->     arrayOfNulls<ButtonState>(size)
            10 ->      arrayOfNulls<ButtonStyle>(size)
            11 ->     arrayOfNulls<BadgeState>(size)
            12 ->     arrayOfNulls<BarOrientation>(size)
            13 -> arrayOfNulls<PartCallUiModel>(size)
            14 ->         arrayOfNulls<TransferFlagA>(size)
            15 ->         arrayOfNulls<TransferFlagB>(size)
            16 ->         arrayOfNulls<InputFieldData>(size)
            in 17..23 -> return app.transfer.validation.ParcelCreator<T>(kind).newArray(size)
            24 ->         arrayOfNulls<ExchangeData>(size)
            25 ->         arrayOfNulls<ExchangeRate>(size)
            26 ->         arrayOfNulls<AccountSelectCancelled>(size)
            27 ->         arrayOfNulls<AccountData>(size)
            28 ->         arrayOfNulls<InternationalCardClientData>(size)
            else ->       arrayOfNulls<CountrySelectCancelled>(size)
        } as  Array<T>
    }

    // Reads a size-prefixed map whose keys and values are written as strings.
    private fun readStringMap(parcel: Parcel): LinkedHashMap<String, String> {
        // The int prefix gives the number of key/value pairs, and LinkedHashMap keeps them in read
        // order.
        val size = parcel.readInt()
        val map = LinkedHashMap<String?, String?>(size)
        for (i in 0 until size) {
            // A repeated key keeps its last value, so the map can end up smaller than the prefix
            // stated.
            map[parcel.readString()] = parcel.readString()
        }
        return map as LinkedHashMap<String, String>
    }
}
