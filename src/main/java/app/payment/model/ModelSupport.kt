package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.localization.LocalizedString
import java.math.BigDecimal

/*
 * Reading and writing helpers of the payment models (app.payment.model): the JSON readers their
 * FACTORY fields use, the Parcel creators of their CREATOR fields, and the JSON keys they share.
 * Worked out from those models' calls.
 */

/** A model's JSON reader that reads from the object it is called on. */
typealias JsonObjectFactory<T> = JSObject.() -> T

/** A model's JSON reader that takes the object as its argument. */
typealias JsonComponentFactory<T> = (JSObject) -> T

/** A model's JSON reader, written as `Factory { jsonObject -> Model(...) }`. */
class Factory<T>(private val read: (JSObject) -> T) : (JSObject) -> T {
    override fun invoke(jsonObject: JSObject): T = read(jsonObject)
}

/** The JSON keys the models read. */
object Simples {
    const val ID = "id"
    const val LABEL = "label"
    const val VALUE = "value"
    const val SHOW_MODE = "showMode"
    const val TITLE = "title"
    const val DESCRIPTION = "description"
    const val TYPE = "type"
    const val STYLE = "style"
    const val ICON_URL = "iconUrl"
    const val FIELDS = "fields"
    const val AMOUNT = "amount"
}

/** The parcel a [createParcel] reader reads from. */
class ParcelReader(@JvmField val parcel: Parcel)

/** A Parcelable.Creator whose reader reads the fields from [ParcelReader.parcel]. */
inline fun <reified T> createParcel(crossinline read: ParcelReader.() -> T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = ParcelReader(source).read()
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }

/** A Parcelable.Creator whose reader takes the parcel as its argument. */
inline fun <reified T> newCreator(crossinline read: (Parcel) -> T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = read(source)
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }

/** The string under [name], or null when it is missing or blank. */
fun JSObject.optValidString(name: String): String? = getStringOpt(name)?.takeIf { it.isNotBlank() }

/** The string under [name], or null when it is missing or blank (callers that need it assert non-null). */
fun JSObject.getValidString(name: String): String? = optValidString(name)

fun JSObject.getIntOrNull(name: String): Int? = getIntOpt(name)

fun JSObject.getBigDecimalOrNull(name: String): BigDecimal? = getBigDecimalOpt(name)

/** The object under [name] read by [factory], or null when it is missing. */
fun <T> JSObject.optModel(name: String, factory: (JSObject) -> T): T? = getJSObjectOpt(name)?.let(factory)

/** The object under [name] read by [factory]; throws when it is missing. */
fun <T> JSObject.getModel(name: String, factory: (JSObject) -> T): T = getObject(name, factory)

/** The array under [name], each object read by [factory], or null when it is missing. */
fun <T> JSObject.optModelList(name: String, factory: (JSObject) -> T): List<T>? = getObjectArrayOpt(name, factory)

/** The array under [name], each object read by [factory]; throws when it is missing. */
fun <T> JSObject.getModelList(name: String, factory: (JSObject) -> T): List<T> = getObjectArray(name, factory)

/**
 * The localized text under [name], or null when it is missing; [leftToRight] picks the
 * left-to-right reader.
 */
fun JSObject.getModelOrNull(name: String, leftToRight: Boolean): LocalizedString? =
    optModel(name, if (leftToRight) LocalizedString.FACTORY_LTR else LocalizedString.FACTORY)

/** The array under [key], each object read by [read] called on it, or null when it is missing. */
fun <T> JSObject.getJsonObjectArrayOrNull(key: String, read: JSObject.() -> T): ArrayList<T>? =
    getObjectArrayOpt(key) { it.read() }

/** A nullable flag as an int: -1 for null, 1 for true, 0 for false. */
fun Parcel.writeBooleanOrNull(value: Boolean?) = writeInt(if (value == null) -1 else if (value) 1 else 0)

fun Parcel.readBooleanOrNull(): Boolean? = readInt().let { if (it == -1) null else it == 1 }

/** An enum as its ordinal, -1 for null (the form the models' creators read back). */
fun Parcel.writeEnum(value: Enum<*>?) = writeInt(value?.ordinal ?: -1)

fun <E : Enum<E>> Parcel.readEnum(type: Class<E>): E? = readInt().takeIf { it != -1 }?.let { type.enumConstants!![it] }

/** Adds [item] unless the list already holds it. */
fun <T> MutableList<T>.addUnique(item: T) {
    if (item !in this) add(item)
}

/** An option's values: labelled values, as in [Value]. */
typealias OptionValue = Value

/** [Value.valueFactory] as a [Factory], the form the option models pass to [optModelList]. */
val Value.Companion.FACTORY: Factory<Value>
    get() = Factory { it.(Value.valueFactory)() }

/** The notice kinds and styles of [Notice], under the names the payment models import. */
typealias NoticeType = kz.garroro.mobile.modules.payments.common.model.NoticeType
typealias NoticeStyle = kz.garroro.mobile.modules.payments.common.model.NoticeStyle

/**
 * The reader for texts shown left to right (option labels): the same locale-tag keys as
 * [LocalizedString.FACTORY].
 */
val LocalizedString.Companion.FACTORY_LTR: (JSObject) -> LocalizedString
    get() = LocalizedString.FACTORY

/** A payment matrix's code kind (barcode or QR), under the name [PaymentMatrixData] uses. */
typealias BarcodeType = kz.garroro.mobile.modules.payments.common.model.MatrixType

/** One code of a payment matrix: [PayBarcode], under the name [PaymentMatrixData] uses. */
typealias BarcodeFormat = PayBarcode

/** Where the payment process goes after a submit or event (stay, next, return), under the name the models use. */
typealias ActionType = kz.garroro.mobile.modules.payments.common.model.NavigationType

/** A submit button's label kind (next, total, confirm, return), under the name [SubmitField] uses. */
typealias SubmitType = kz.garroro.mobile.modules.payments.common.model.LabelType
