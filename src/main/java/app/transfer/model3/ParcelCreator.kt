/*
 * Rebuilds many parcelable model classes from one creator type, choosing the class by the integer
 * passed at construction; each companion object creates its CREATOR with its own number, so
 * TransferWidgetButton uses 0 and ValidateActionData uses 1. createFromParcel must read fields in
 * exactly the order the matching writeToParcel wrote them, because a Parcel carries no field
 * names, and newArray must map the same numbers to the same classes. Any number outside 0..23
 * falls through to SavedCardUiModel.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model.ConfirmationType
import app.category.ButtonExt
import app.category.CardTab
import app.category.DomesticCardPattern
import app.category.DomesticCategoryInfo
import app.category.DomesticCategoryTab
import app.category.ErrorData
import app.category.Fee
import app.category.FeeDetails
import app.category.FeeExt
import app.category.MoneyKind
import app.category.TotalExt
import app.category.Vector
import app.category.Widget
import app.model.parcel2.ClassifierFlag
import app.model.parcel2.ClassifierType
import app.model.parcel2.Counter
import app.model.parcel2.HintUiModel
import app.payment.ui2.SavedCardUiModel
import app.payment.ui2.SourceUiModel
import app.permission.CameraPermission
import app.permission.PermissionDenied
import app.permission.PermissionRationale
import app.webrtc2.JsepDescription
import app.webrtc2.ValueType
import account5.ActionItem
import java.math.BigDecimal

/**
 * Реализации [Parcelable.Creator] на Kotlin, класс выбирается по [type].
 */
class ParcelCreator<T : Any>(@JvmField val type: Int) : Parcelable.Creator<T> {

    /**
     * The result is cast unchecked to T, so a type number that does not match the declared T is
     * not caught here but only where the caller uses the object.
     */
    override fun createFromParcel(parcel: Parcel): T {
        return when (type) {
            0 -> TransferWidgetButton(
                TransferButtonExt.CREATOR.createFromParcel(parcel),
            )
            // Label and endpoint must be non-null, followed by a count and that many key/value
            // pairs. Keys may not be null but values may. A capacity of size*2 keeps the map under
            // the default load factor, so it is not rehashed while filling. A null map written as
            // count 0 comes back as an empty map.
            1 -> ValidateActionData(
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readInt().let { size: Int ->
                    HashMap<String, String?>(size * 2).apply {
                        for (i in 0 until size) {
                            put(
                                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                                parcel.readString(),
                            )
                        }
                    }
                },
            )
            // The enum travels as its ordinal, and -1 stands for null, which is rejected; an
            // ordinal beyond values() throws ArrayIndexOutOfBoundsException. Both accounts are
            // required, and the last constructor argument is always null after reading.
            2 -> ValidationResult2(
                parcel.readInt().let { index: Int ->
                    if (index == -1) {
                        throw IllegalStateException("Expected ${ConfirmationType::class.java.simpleName}, got null")
                    }
                    ConfirmationType.values()[index]
                },
                parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                parcel.readParcelable<Account>(Account::class.java.classLoader)
                    ?: throw Exception("Expected ${Account::class.java.simpleName}, got null"),
                parcel.readParcelable<Account>(Account::class.java.classLoader)
                    ?: throw Exception("Expected ${Account::class.java.simpleName}, got null"),
                null,
            )
            3 -> HintUiModel(
                parcel.readString(),
                ClassifierType.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(HintUiModel::class.java.classLoader),
            )
            4 -> Counter(
                parcel.readInt(),
                parcel.readInt(),
            )
            // Reads and discards one int to move past what the writer stored, then returns the
            // shared object; cases 7, 8 and 9 do the same.
            5 -> {
                parcel.readInt()
                ClassifierFlag
            }
            // The enum travels by name: a null name fails at `!!`, and an unknown name makes
            // valueOf throw IllegalArgumentException.
            6 -> ClassifierType.valueOf(parcel.readString()!!)
            7 -> {
                parcel.readInt()
                PermissionDenied
            }
            8 -> {
                parcel.readInt()
                CameraPermission
            }
            9 -> {
                parcel.readInt()
                PermissionRationale
            }
            10 -> DomesticCardPattern(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
            // An int flag comes before the tab list: 0 means null, otherwise the size and that
            // many tabs follow. With flag 1 and size 2, the reader consumes two
            // DomesticCategoryTab records after the five strings.
            11 -> DomesticCategoryInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<DomesticCategoryTab>(size).apply {
                        for (i in 0 until size) {
                            add(DomesticCategoryTab.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
            )
            12 -> DomesticCategoryTab(
                parcel.readString(),
                parcel.readParcelable(DomesticCategoryTab::class.java.classLoader),
                parcel.readString(),
            )
            // Uses the same flag-then-size layout as case 11, here for card patterns.
            13 -> CardTab(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<DomesticCardPattern>(size).apply {
                        for (i in 0 until size) {
                            add(DomesticCardPattern.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
            )
            // The parcel holds both strings before the items, but ErrorData takes them as (first,
            // items, second), so they are read into locals to keep parcel order separate from
            // argument order.
            14 -> {
                val first = parcel.readString()
                val second = parcel.readString()
                val size = parcel.readInt()
                val items = ArrayList<ActionItem>(size).apply {
                    for (i in 0 until size) {
                        add(ActionItem.CREATOR.createFromParcel(parcel))
                    }
                }
                ErrorData(
                    first,
                    items,
                    second,
                )
            }
            15 -> ButtonExt(
                parcel.readString(),
                parcel.readString(),
            )
            16 -> FeeExt(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
            17 -> TotalExt(
                parcel.readString(),
            )
            // The three amounts are read as Serializable and cast to nullable BigDecimal, so a
            // missing amount stays null, but a different serialized type throws
            // ClassCastException.
            18 -> Fee(
                parcel.readString(),
                FeeDetails.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
            )
            // Unlike cases 11 and 13, the widget list has no presence flag, so it is never null
            // after reading.
            19 -> FeeDetails(
                parcel.readString(),
                parcel.readInt().let { size: Int ->
                    ArrayList<Widget>(size).apply {
                        for (i in 0 until size) {
                            add(Widget.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
            )
            // An int flag precedes each nested object: nonzero means the object follows, and 0
            // means null with nothing else read for it.
            20 -> Vector(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) Fee.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) ErrorData.CREATOR.createFromParcel(parcel) else null,
            )
            // The MoneyKind name is present only when the preceding int is nonzero.
            21 ->
                Widget(
                    if (parcel.readInt() != 0) MoneyKind.valueOf(parcel.readString()!!) else null,
                    parcel.readParcelable(Widget::class.java.classLoader),
                )
            22 -> JsepDescription(
                type = ValueType.valueOf(parcel.readString()!!),
                sdp  = parcel.readString(),
            )
            23 -> SourceUiModel.CREATOR.createFromParcel(parcel)
            else -> SavedCardUiModel.CREATOR.createFromParcel(parcel)
        } as T
    }

    /**
     * Each branch creates an array whose runtime element type is the branch's class, so the
     * numbers must match createFromParcel; otherwise the cast to Array<T?> hands callers an array
     * of the wrong class.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            0 -> arrayOfNulls<TransferWidgetButton>(size)
            1 -> arrayOfNulls<ValidateActionData>(size)
            2 -> arrayOfNulls<ValidationResult2>(size)
            3 -> arrayOfNulls<HintUiModel>(size)
            4 -> arrayOfNulls<Counter>(size)
            5 -> arrayOfNulls<ClassifierFlag>(size)
            6 -> arrayOfNulls<ClassifierType>(size)
            7 -> arrayOfNulls<PermissionDenied>(size)
            8 -> arrayOfNulls<CameraPermission>(size)
            9 -> arrayOfNulls<PermissionRationale>(size)
            10 -> arrayOfNulls<DomesticCardPattern>(size)
            11 -> arrayOfNulls<DomesticCategoryInfo>(size)
            12 -> arrayOfNulls<DomesticCategoryTab>(size)
            13 -> arrayOfNulls<CardTab>(size)
            14 -> arrayOfNulls<ErrorData>(size)
            15 -> arrayOfNulls<ButtonExt>(size)
            16 -> arrayOfNulls<FeeExt>(size)
            17 -> arrayOfNulls<TotalExt>(size)
            18 -> arrayOfNulls<Fee>(size)
            19 -> arrayOfNulls<FeeDetails>(size)
            20 -> arrayOfNulls<Vector>(size)
            21 -> arrayOfNulls<Widget>(size)
            22 -> arrayOfNulls<JsepDescription>(size)
            23 -> arrayOfNulls<SourceUiModel>(size)
            else -> arrayOfNulls<SavedCardUiModel>(size)
        } as Array<T?>
    }
}
