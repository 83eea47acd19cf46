/*
 * Rebuilds many app model objects from an Android Parcel through one Parcelable.Creator, where the
 * integer kind picks both the read sequence and the array element type. createFromParcel hands off
 * to readAny, which reads fields in a fixed order and passes them to the target constructor.
 * newArray hands off to newArrayOfAny, which returns a typed array of nulls. Nested values are
 * read inline through other types' CREATOR objects, so one object's layout depends on what those
 * creators expect. Each branch must read exactly what the matching writer wrote, in the same
 * order, because a Parcel has no field markers and any mismatch shifts every later read.
 */
package app.history5

import android.os.Parcel
import android.os.Parcelable
import alipay.model.AlipayAccount
import alipay.model.AlipayCurrency
import alipay.model.AlipayExchangeRate
import alipay.model.AlipayLaunchResult
import alipay.model.AlipayLocationAccess
import alipay.model.DeepLink2
import alipay.model.Region
import app.currency3.AmountCurrency
import app.currency3.Currency
import app.currency3.DomesticError
import app.currency3.DomesticErrors
import app.currency3.TransferAnalyticsData
import app.currency3.ValidationBanner
import app.model19.Direction
import app.model19.PartTableStyle
import app.model19.PickerData
import app.model19.TableHeader
import app.model19.TableMapValue
import app.model19.TableValue
import app.model19.TicketData
import app.parcel17.FullScreenMode
import app.richtext.HtmlTextSavedState
import app.ui.separator.PartSeparatorUiModel
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import base.error.BaseError
import java.math.BigDecimal
import model.mode.ButtonStyle
import payment.cell.CellPaymentUiModel
import account.model.Account2
import country.CountryNumberData
import option.Option
import alert2.AlertUiModel
import kz.garroro.mobile.modules.transfers.model.TransferValidationErrorField
import image.ImageViewUiModel

// One creator shared by several parcelable types; kind selects which one is read.
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    // Typed for each class's CREATOR; readAny builds the class the kind selects.
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    /**
     * T is erased at runtime, so the array's element class comes from the kind branch in
     * newArrayOfAny; the cast only fits the result to the Creator signature.
     */
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * A Parcel is a plain cursor, so each branch's read order is its wire format. Kinds 0 to 28
     * have explicit branches, and every other value, negative ones included, falls through to the
     * FullScreenMode enum branch.
     */
    fun readAny(parcel: Parcel): Any? = when (kind) {
        // Enums travel by constant name. A null string throws NullPointerException at the !!, and
        // a name that is not a constant makes valueOf throw IllegalArgumentException.
        0 -> AttributeChangeListener.valueOf(parcel.readString()!!)
        1 -> {
            // The nested Account2 is read inline with no presence flag, so the writer must always
            // have written one.
            val attr = Account2.CREATOR.createFromParcel(parcel)
            val localValue = parcel.readString()
            // Booleans travel as ints, and any non-zero value reads as true.
            val needInitValue = parcel.readInt() != 0
            val errorMessage = parcel.readString()
            CountryNumberData(attr, localValue, needInitValue, errorMessage)
        }
        2 -> {
            // The constructor consumes its own fields from the parcel first, so text must be the
            // last value the writer wrote for this kind.
            val html = HtmlTextSavedState(parcel)
            html.text = parcel.readString()
            html
        }
        3 -> {
            val text = parcel.readString()
            val style = ButtonStyle.CREATOR.createFromParcel(parcel)
            // The click handler comes back through readSerializable, so the writer must have
            // stored a serializable function object at this position.
            val onClick = parcel.readSerializable() as () -> Unit
            UnavailableButton(text, style, onClick)
        }
        4 -> {
            val title = parcel.readString()
            val icon = parcel.readInt()
            val errorSlot = parcel.readString()
            val analytics = parcel.readString()
            // A presence int comes first. Zero yields a null button and reads nothing more, while
            // any other value is followed by an inline UnavailableButton.
            val button = if (parcel.readInt() == 0) null else UnavailableButton.CREATOR.createFromParcel(parcel)
            UnavailableUiModel(title, icon, errorSlot, analytics, button)
        }
        5 -> PartSeparatorUiModel(parcel.readString())
        6 -> {
            // BigDecimal travels as a Serializable rather than as a string or a pair of ints.
            val amount = parcel.readSerializable() as BigDecimal
            val currency = Currency.CREATOR.createFromParcel(parcel)
            AmountCurrency(amount, currency)
        }
        7 -> {
            // Symbol is read before code, although the constructor takes code first, because the
            // reads follow the writer's order. A null in either slot throws IllegalStateException.
            val symbol = parcel.readString() ?: throw IllegalStateException(
                "Expected String, got null"
            )
            val code = parcel.readString() ?: throw IllegalStateException(
                "Expected String, got null"
            )
            Currency(code, symbol)
        }
        8 -> {
            // readParcelable expects the class name that writeParcelable stores, and uses this
            // class loader to resolve the concrete BaseError subclass.
            val baseError = parcel.readParcelable<BaseError>(DomesticError::class.java.classLoader)
            // The error field is optional: a presence int, then an enum name only when that int is
            // non-zero.
            val errorType = if (parcel.readInt() == 0) null else TransferValidationErrorField.valueOf(parcel.readString()!!)
            DomesticError(baseError, errorType)
        }
        9 -> {
            // The layout is a count followed by that many inline DomesticError blocks. A count of
            // 0 gives an empty list, not null, and a count of 2 reads two blocks back to back.
            val size = parcel.readInt()
            val list = ArrayList<DomesticError>(size)
            repeat(size) {
                list.add(DomesticError.CREATOR.createFromParcel(parcel))
            }
            DomesticErrors(list)
        }
        10 -> {
            val eventId = parcel.readString()
            val source = parcel.readString()
            val region = parcel.readString()
            val method = parcel.readString()
            val type = parcel.readString()
            val isInternal = parcel.readInt() != 0
            val reference = parcel.readString()
            val errorCode = parcel.readString()
            val errorMessage = parcel.readString()
            val amount = parcel.readString()
            // Each map is a count followed by alternating key and value strings. For example, 1,
            // "a", "b" gives {a=b]. A repeated key overwrites the earlier value, and a null key or
            // value throws at the !!.
            val extra1Size = parcel.readInt()
            val extraMap1 = LinkedHashMap<String, String>(extra1Size)
            repeat(extra1Size) {
                extraMap1[parcel.readString()!!] = parcel.readString()!!
            }
            // The second map uses the same layout and starts right after the last pair of the
            // first.
            val extra2Size = parcel.readInt()
            val extraMap2 = LinkedHashMap<String, String>(extra2Size)
            repeat(extra2Size) {
                extraMap2[parcel.readString()!!] = parcel.readString()!!
            }
            val beneficiaryName = parcel.readString()
            val isBeneficiaryInternal = parcel.readInt() != 0
            TransferAnalyticsData(
                eventId, source, region, method, type, isInternal,
                reference, errorCode, errorMessage, amount,
                extraMap1, extraMap2, beneficiaryName, isBeneficiaryInternal
            )
        }
        11 -> {
            val title = parcel.readString()
            val message = parcel.readString()
            ValidationBanner(title, message)
        }
        12 -> {
            val accountId = parcel.readString()
            val label = parcel.readString()
            val balance = parcel.readSerializable() as BigDecimal
            val alias = parcel.readString()
            val needReminder = parcel.readInt() != 0
            // The deeplink uses the same presence-int pattern, so a null DeepLink2 costs just one
            // int.
            val deeplink = if (parcel.readInt() == 0) null else DeepLink2.CREATOR.createFromParcel(parcel)
            AlipayAccount(accountId, label, balance, alias, needReminder, deeplink)
        }
        13 -> {
            val balance = parcel.readString()
            val currency = parcel.readString()
            AlipayCurrency(balance, currency)
        }
        14 -> {
            // Two AlipayCurrency blocks follow each other without flags, source first and target
            // second.
            val source = AlipayCurrency.CREATOR.createFromParcel(parcel)
            val target = AlipayCurrency.CREATOR.createFromParcel(parcel)
            val rate = parcel.readSerializable() as BigDecimal
            AlipayExchangeRate(source, target, rate)
        }
        15 -> {
            val region: Region? = if (parcel.readInt() != 0) Region.CREATOR.createFromParcel(parcel) else null
            val availTrigger = parcel.readInt()
            // Each list has a presence int and then its own count. Presence 0 gives null, while
            // presence 1 with count 0 gives an empty list, so the two cases stay distinct.
            val availableRegions: ArrayList<Region>? = if (availTrigger != 0) {
                val defRegionSize = parcel.readInt()
                ArrayList<Region>(defRegionSize).also { list ->
                    repeat(defRegionSize) { list.add(Region.CREATOR.createFromParcel(parcel)) }
                }
            } else null
            val accTrigger = parcel.readInt()
            val otherAlipayAccounts: ArrayList<AlipayAccount>? = if (accTrigger != 0) {
                val extraSize = parcel.readInt()
                ArrayList<AlipayAccount>(extraSize).also { list ->
                    repeat(extraSize) { list.add(AlipayAccount.CREATOR.createFromParcel(parcel)) }
                }
            } else null
            val boolTrigger = parcel.readInt()
            // A nullable Boolean takes up to two ints. For example, 1, 0 reads as false, 1, 1
            // reads as true, and a lone 0 reads as null with no second int read.
            val showBeneficiary: Boolean? = if (boolTrigger != 0) parcel.readInt() != 0 else null
            val defaultRegionCode = parcel.readString()
            AlipayLaunchResult(region, availableRegions, otherAlipayAccounts, showBeneficiary, defaultRegionCode)
        }
        16 -> {
            val latitude = parcel.readDouble()
            val longitude = parcel.readDouble()
            val type = parcel.readString()
            // Nullable longs follow the same pattern: a presence int, then the long only when that
            // int is non-zero.
            val timestamp = if (parcel.readInt() != 0) parcel.readLong() else null
            val expirationTimeMillis = if (parcel.readInt() != 0) parcel.readLong() else null
            val refresh = parcel.readInt() != 0
            // This is the same two-int nullable Boolean encoding as the launch result uses.
            val accuracyControl = if (parcel.readInt() != 0) (parcel.readInt() != 0) else null
            AlipayLocationAccess(latitude, longitude, type, timestamp, expirationTimeMillis, refresh, accuracyControl)
        }
        17 -> {
            val id = parcel.readString()
            val code = parcel.readString()
            val deeplink = parcel.readString()
            val currency = AlipayCurrency.CREATOR.createFromParcel(parcel)
            // A nullable Int is a presence int followed by the value. For example, 1, 5 gives 5
            // and 0 gives null.
            val index = if (parcel.readInt() != 0) parcel.readInt() else null
            val canSwitch = parcel.readInt() != 0
            Region(id, code, deeplink, currency, index, canSwitch)
        }
        18 -> {
            val openInAlipay = parcel.readString()
            val openInMobile = parcel.readString()
            val queryParametersSize = parcel.readInt()
            // Despite its name, this first int works only as a presence flag, and a second int
            // holds the entry count. For example, 1, 2, k1, v1, k2, v2 gives two entries, while a
            // first int of 0 gives null.
            val queryParameters: LinkedHashMap<String, String>? = if (queryParametersSize != 0) {
                val size = parcel.readInt()
                LinkedHashMap<String, String>(size).also { map ->
                    repeat(size) {
                        map[parcel.readString()!!] = parcel.readString()!!
                    }
                }
            } else null
            val protocolParams = parcel.readString()
            DeepLink2(openInAlipay, openInMobile, queryParameters, protocolParams)
        }
        // This enum is read by name, with the same null and unknown-name failures as kind 0.
        19 -> Option.valueOf(parcel.readString()!!)
        20 -> {
            val text = parcel.readString()
            val gravity = parcel.readString()
            // Size travels as a double, so the writer must use writeDouble for it. A float or int
            // there would misalign every later read.
            val size = parcel.readDouble()
            PartTableStyle(text, gravity, size)
        }
        21 -> {
            val text = parcel.readString()
            val style = parcel.readString()
            TableHeader(text, style)
        }
        22 -> {
            val style = parcel.readString()
            val link = parcel.readString()
            TableMapValue(style, link)
        }
        23 -> {
            val mapSize = parcel.readInt()
            val map = LinkedHashMap<String, TableMapValue>(mapSize)
            repeat(mapSize) {
                // Each entry is a non-null key string followed by an inline TableMapValue with no
                // presence flag. Insertion order follows the parcel order.
                map[parcel.readString()!!] = TableMapValue.CREATOR.createFromParcel(parcel)
            }
            TableValue(map)
        }
        24 -> {
            val alipayCNLabel = parcel.readString()
            val alipayCNValue = parcel.readString()
            val walletLabel = parcel.readString()
            val walletValue = parcel.readString()
            val button = parcel.readString()
            val value = parcel.readString()
            PickerData(alipayCNLabel, alipayCNValue, walletLabel, walletValue, button, value)
        }
        25 -> {
            val message = parcel.readString()
            // Two Direction blocks follow each other, from first and to second.
            val from = Direction.CREATOR.createFromParcel(parcel)
            val to = Direction.CREATOR.createFromParcel(parcel)
            // createStringArrayList reads a count-prefixed list and returns null when the writer
            // stored a negative count.
            val statusList = parcel.createStringArrayList()
            val status = parcel.readString()
            val platform = parcel.readString()
            val button = parcel.readString()
            TicketData(message, from, to, statusList, status, platform, button)
        }
        26 -> {
            val text = parcel.readString()
            val icon = parcel.readString()
            val currency = parcel.readString()
            Direction(text, icon, currency)
        }
        27 -> {
            val baseError = parcel.readParcelable<BaseError>(AlertUiModel::class.java.classLoader)
            val button = parcel.readString()
            AlertUiModel(baseError, button)
        }
        28 -> {
            val title = parcel.readString()
            // Both images are optional and use the presence flag before an inline
            // ImageViewUiModel.
            val defaultPaymentMethod = if (parcel.readInt() != 0) ImageViewUiModel.CREATOR.createFromParcel(parcel) else null
            // These three strings sit between the two optional images, so each image's presence
            // int must land exactly where it is read.
            val supportedType = parcel.readString()
            val hintFee = parcel.readString()
            val config = parcel.readString()
            val alternativeMethod = if (parcel.readInt() != 0) ImageViewUiModel.CREATOR.createFromParcel(parcel) else null
            // The refresh flag is the last int of this layout, after the second optional image.
            val showHintRefresh = parcel.readInt() != 0
            CellPaymentUiModel(title, defaultPaymentMethod, supportedType, hintFee, config, alternativeMethod, showHintRefresh)
        }
        else -> FullScreenMode.valueOf(parcel.readString()!!)
    }

    /**
     * Every kind handled in readAny needs a matching branch here, or arrays for that kind would
     * get the FullScreenMode element type from the else branch.
     */
    fun newArrayOfAny(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<AttributeChangeListener>(size)
        1 -> arrayOfNulls<CountryNumberData>(size)
        2 -> arrayOfNulls<HtmlTextSavedState>(size)
        3 -> arrayOfNulls<UnavailableButton>(size)
        4 -> arrayOfNulls<UnavailableUiModel>(size)
        5 -> arrayOfNulls<PartSeparatorUiModel>(size)
        6 -> arrayOfNulls<AmountCurrency>(size)
        7 -> arrayOfNulls<Currency>(size)
        8 -> arrayOfNulls<DomesticError>(size)
        9 -> arrayOfNulls<DomesticErrors>(size)
        10 -> arrayOfNulls<TransferAnalyticsData>(size)
        11 -> arrayOfNulls<ValidationBanner>(size)
        12 -> arrayOfNulls<AlipayAccount>(size)
        13 -> arrayOfNulls<AlipayCurrency>(size)
        14 -> arrayOfNulls<AlipayExchangeRate>(size)
        15 -> arrayOfNulls<AlipayLaunchResult>(size)
        16 -> arrayOfNulls<AlipayLocationAccess>(size)
        17 -> arrayOfNulls<Region>(size)
        18 -> arrayOfNulls<DeepLink2>(size)
        19 -> arrayOfNulls<Option>(size)
        20 -> arrayOfNulls<PartTableStyle>(size)
        21 -> arrayOfNulls<TableHeader>(size)
        22 -> arrayOfNulls<TableMapValue>(size)
        23 -> arrayOfNulls<TableValue>(size)
        24 -> arrayOfNulls<PickerData>(size)
        25 -> arrayOfNulls<TicketData>(size)
        26 -> arrayOfNulls<Direction>(size)
        27 -> arrayOfNulls<AlertUiModel>(size)
        28 -> arrayOfNulls<CellPaymentUiModel>(size)
        else -> arrayOfNulls<FullScreenMode>(size)
    }
}
