/*
 * Rebuilds parcelled payment and transfer models from a Parcel, choosing the target type by the
 * integer kind passed at construction. Each model's companion CREATOR holds one instance cast to
 * its own creator type, as Recalculated and SummaryUiModel do with kinds 2 and 3. The Android
 * framework then reaches createFromParcel or newArray through that CREATOR. Each branch must
 * consume values in exactly the order the matching writeToParcel produced them, because a Parcel
 * carries no field names and any drift misreads every later value. Kinds 0 to 28 map to fixed
 * types, and every other number falls through to BadgeKind.
 */
package app.payment.util

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.transfer.validation.ArrestedBanner
import app.barcode.ServiceItem
import app.cell.state.BadgeKind
import app.cell.state.BadgeLeftContent
import app.cell.state.BadgeRightContent
import app.chat.model2.DeepLink2
import app.currency2.Currency
import app.model12.AmountCurrency
import app.model12.ExchangeRate
import app.payment.request.Channel
import app.payment.request.PendingAction
import app.payment.util2.CategoryGroup
import qrpayment.QrPaymentLinkTarget
import qrpayment.QrPaymentTokenTarget
import app.scenario.model.Mode2
import app.transfers.history.TitleSubtitleData
import app.transfers.redesign.EntryType
import actions.model.AsyncError
import analytics11.TransferAnalyticsData
import analytics9.TargetAnalyticData
import java.math.BigDecimal
import payment.models.CodeConfig
import payment.models.Category
import payment.models.PhotoImage
import payment.models.ResultPayload
import payment.models.ThresholdCheck
import payment.models.TypedValue as TypedValue2
import textfield.Alert
import textfield.AlertKind
import textfield.ResultField
import textfield.TextArea2UiModel
import transfer.bill.models.AmountCheckData
import transfer.bill.models.Button2
import transfer.bill.models.ButtonError
import transfer.bill.models.EmptyState
import transfer.bill.models.Link
import transfer.bill.models.SellerInfo
import transfer.bill.models.Token
import transfer.international.MiniAppEntry

class ModelCreator(
    // selects which model type this creator reads and allocates
    val kind: Int,
) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any =
        when (kind) {
            // singleton objects are written as a single marker int
            0 -> parcel.run {
                // The marker value is discarded. Reading it only advances the parcel position so
                // that later reads line up.
                readInt()
                // The type is used as a value, so every call returns the same instance instead of
                // allocating.
                ArrestedListener
            }
    
            1 -> parcel.run {
                readInt()
                ActionType
            }
    
            2 -> parcel.run {
                 
                 // The argument order here is the read order, and it mirrors
                 // Recalculated.writeToParcel field by field. The cast to BigDecimal relies on
                 // rate being non-null on the write side.
                 Recalculated(
                     exchangeRates = ArrayList<ExchangeRate>().apply {
                        // The element count comes first, and then each ExchangeRate is read
                        // through its own creator. A count of 0 yields an empty list.
                        repeat(readInt()) { add(ExchangeRate.CREATOR.createFromParcel(parcel)) }
                     },
                     source = AmountCurrency.CREATOR.createFromParcel(parcel),
                     target = AmountCurrency.CREATOR.createFromParcel(parcel),
                     selectedCurrency = parcel.readParcelable<Currency>(Recalculated::class.java.classLoader),
                     rate = readSerializable() as BigDecimal,
                     differenceExchange = readString(),
                     selectedExchangeRate = ExchangeRate.CREATOR.createFromParcel(parcel)
                 )
            }
    
            3 -> parcel.run {
                 
                 // For includesFee, the ints 1 then 1 become true, 1 then 0 become false, and a
                 // lone 0 becomes null. The fee reads an ArrestedBanner only after a nonzero
                 // marker. totalAmount is asserted non-null, so a null string there throws
                 // NullPointerException.
                 SummaryUiModel(
                     primaryId = readString(),
                     secondaryId = readString(),
                     totalAmount = readString()!!,
                     reference = readString(),
                     fee = if (readInt() == 0) null else ArrestedBanner.CREATOR.createFromParcel(parcel),
                     includesFee = if (readInt() == 0) null else readInt() != 0,
                 )
            }
    
            4 -> parcel.run {
                 
                 // When the item list was written as null, it is replaced with an empty mutable
                 // list.
                 CategoryGroup(
                     title = readString(),
                     items = createTypedArrayList(parcelableCreator<ServiceItem>()) ?: mutableListOf(),
                     categoryAnalytics = HashMap<String, String?>().apply {
                        // The map arrives as a count followed by that many key and value string
                        // pairs. A null key aborts with IllegalStateException, but null values are
                        // kept.
                        repeat(readInt()) {
                             put(readString() ?: throw IllegalStateException("Expected String, got null"), readString())
                        }
                     },
                 )
            }
    
            5 -> parcel.run {
                 
                 // Only type is asserted non-null, while id and label may be null.
                 Button2(
                     id = readString(),
                     label = readString(),
                     type = readString()!!,
                 )
            }
    
            // Types that get their creators from kotlinx.parcelize are handed to those creators
            // instead of being read field by field.
            6 -> parcelableCreator<ButtonError>().createFromParcel(parcel)
    
            7 -> parcelableCreator<AmountCheckData>().createFromParcel(parcel)
    
            8 -> parcel.run {
                // Like the other singleton kinds, this one is a single discarded marker int.
                readInt()
                EmptyState
            }
    
            9 -> parcelableCreator<Link>().createFromParcel(parcel)
    
            10 -> parcelableCreator<Token>().createFromParcel(parcel)
    
            11 -> parcelableCreator<SellerInfo>().createFromParcel(parcel)
    
            12 -> parcel.run {
                readInt()
                Alert
            }
    
            13 -> ResultField.CREATOR.createFromParcel(parcel)
    
            // Enums travel as their constant name. valueOf throws IllegalArgumentException for an
            // unknown name, and the non-null assertion throws on a null string.
            14 -> AlertKind.valueOf(parcel.readString()!!)
    
            15 -> TextArea2UiModel.CREATOR.createFromParcel(parcel)
    
            16 -> parcel.run {
                 
                 // actionType is read as a Channel name, and all three values must be non-null.
                 PendingAction(
                     actionType = Channel.valueOf(readString()!!),
                     actionData = readString()!!,
                     actionLabel = readString()!!,
                 )
            }
    
            17 -> parcel.run {
                 
                 // Three ints in width, height and rotation order precede the nullable url.
                 PhotoImage(
                     width = readInt(),
                     height = readInt(),
                     rotation = readInt(),
                     url = readString(),
                 )
            }
    
            18 -> parcel.run {
                 
                 // The threshold cast assumes a non-null value, while status is read with a class
                 // loader and may be null.
                 ThresholdCheck(
                     checkLabel = readString()!!,
                     threshold = readSerializable() as BigDecimal,
                     status = readParcelable<AsyncError>(ThresholdCheck::class.java.classLoader),
                 )
            }
    
            19 -> parcel.run {
                 
                 // image has no marker and is always read. Each optional list is a presence int,
                 // followed only when it is nonzero by a count and that many elements. For
                 // example, two items arrive as 1, 2 and then two ThresholdCheck records, while
                 // null items arrive as a lone 0.
                 ResultPayload(
                     image = PhotoImage.CREATOR.createFromParcel(parcel),
                     items = if (readInt() == 0) null else ArrayList<ThresholdCheck>().apply {
                        repeat(readInt()) { add(ThresholdCheck.CREATOR.createFromParcel(parcel)) }
                     },
                     flagged = readInt() != 0,
                     timestamp = readLong(),
                     extras = if (readInt() == 0) null else ArrayList<CodeConfig>().apply {
                        repeat(readInt()) { add(CodeConfig.CREATOR.createFromParcel(parcel)) }
                     },
                     notes = if (readInt() == 0) null else ArrayList<CodeConfig>().apply {
                        repeat(readInt()) { add(CodeConfig.CREATOR.createFromParcel(parcel)) }
                     },
                 )
            }
    
            20 -> parcel.run {
                 
                 // config is read directly through its creator, with no presence marker in front
                 // of it.
                 CodeConfig(
                     code = Category.valueOf(readString()!!),
                     config = TypedValue2.CREATOR.createFromParcel(parcel),
                 )
            }
    
            21 -> parcel.run {
                 
                 // The error field may come back null, while type and value are required.
                 TypedValue2(
                     type = Mode2.valueOf(readString()!!),
                     value = readSerializable() as BigDecimal,
                     error = readParcelable<AsyncError>(TypedValue2::class.java.classLoader),
                 )
            }
    
            22 -> parcel.run {
                 
                 // Both names must be non-null or IllegalStateException is thrown. The three
                 // parcelables are each read with their own class's loader and may be null.
                 MiniAppEntry(
                     miniAppName = readString() ?: throw IllegalStateException("Expected String, got null"),
                     name = readString() ?: throw IllegalStateException("Expected String, got null"),
                     launchData = readParcelable<TargetAnalyticData>(TargetAnalyticData::class.java.classLoader),
                     analyticsData = readParcelable<DeepLink2>(DeepLink2::class.java.classLoader),
                     paymentInfo = readParcelable<TransferAnalyticsData>(TransferAnalyticsData::class.java.classLoader),
                 )
            }
    
            23 -> EntryType.valueOf(parcel.readString()!!)
    
            24 -> parcel.run {
                 
                 TitleSubtitleData(
                     title = readString(),
                     subtitle = readString(),
                 )
            }
    
            25 -> parcel.run {
                 
                 // A null token aborts with IllegalStateException.
                 QrPaymentTokenTarget(
                     token = readString() ?: throw IllegalStateException("Expected String, got null"),
                 )
            }
    
            26 -> parcel.run {
                 
                 // The link is read with DeepLink2's class loader and may be null.
                 QrPaymentLinkTarget(
                     link = readParcelable<DeepLink2>(DeepLink2::class.java.classLoader),
                 )
            }
    
            27 -> BadgeLeftContent.valueOf(parcel.readString()!!)
    
            // This branch and the fallback below both decode an enum name. Any kind not listed,
            // including negative ones, is treated as BadgeKind.
            28 -> BadgeRightContent.valueOf(parcel.readString()!!)
    
            else -> BadgeKind.valueOf(parcel.readString()!!)
        }
    
    /**
     * Allocates a null-filled array using the same kind-to-type mapping as createFromParcel, so
     * the two when blocks must stay in step when kinds are added. Unmatched kinds again yield
     * BadgeKind arrays.
     */
    override fun newArray(size: Int): Array<out Any?> =
        when (kind) {
            0 -> arrayOfNulls<ArrestedListener>(size)
            1 -> arrayOfNulls<ActionType>(size)
            2 -> arrayOfNulls<Recalculated>(size)
            3 -> arrayOfNulls<SummaryUiModel>(size)
            4 -> arrayOfNulls<CategoryGroup>(size)
            5 -> arrayOfNulls<Button2>(size)
            6 -> arrayOfNulls<ButtonError>(size)
            7 -> arrayOfNulls<AmountCheckData>(size)
            8 -> arrayOfNulls<EmptyState>(size)
            9 -> arrayOfNulls<Link>(size)
            10 -> arrayOfNulls<Token>(size)
            11 -> arrayOfNulls<SellerInfo>(size)
            12 -> arrayOfNulls<Alert>(size)
            13 -> arrayOfNulls<ResultField>(size)
            14 -> arrayOfNulls<AlertKind>(size)
            15 -> arrayOfNulls<TextArea2UiModel>(size)
            16 -> arrayOfNulls<PendingAction>(size)
            17 -> arrayOfNulls<PhotoImage>(size)
            18 -> arrayOfNulls<ThresholdCheck>(size)
            19 -> arrayOfNulls<ResultPayload>(size)
            20 -> arrayOfNulls<CodeConfig>(size)
            21 -> arrayOfNulls<TypedValue2>(size)
            22 -> arrayOfNulls<MiniAppEntry>(size)
            23 -> arrayOfNulls<EntryType>(size)
            24 -> arrayOfNulls<TitleSubtitleData>(size)
            25 -> arrayOfNulls<QrPaymentTokenTarget>(size)
            26 -> arrayOfNulls<QrPaymentLinkTarget>(size)
            27 -> arrayOfNulls<BadgeLeftContent>(size)
            28 -> arrayOfNulls<BadgeRightContent>(size)
            else -> arrayOfNulls<BadgeKind>(size)
        }
}
