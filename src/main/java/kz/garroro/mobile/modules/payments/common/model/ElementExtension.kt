/*
 * Models extra settings attached to payment form elements as a sealed hierarchy whose variants can
 * each be turned into JSON and written to an Android Parcel. Each variant pairs writeToParcel with
 * a CREATOR that reads the same fields back in the same order. Each also pairs toJSObject with a
 * READER lambda that builds the variant from a JSObject. Enum values travel through parcels as
 * ordinals and through JSON as server strings. Absent JSON mode or validation values fall back to
 * defaults rather than failing.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Every subclass must implement both writeToParcel and toJSObject and supply a matching CREATOR
 * and READER, so a change to one field format has to be mirrored in its reader.
 */
sealed class ElementExtension : JSConvertible, KParcelable {

    data class Select(
        val search: Search?,
        val noOptionsMode: NoOptionsMode = NoOptionsMode.DISABLED,
        val pagination: SearchPagination?
    ) : ElementExtension() {

        /**
         * The write order search, mode ordinal, pagination must match the read order in
         * createFromParcel, since a parcel carries no field names.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeParcelable(search, flags)
            // The ordinal depends on the enum's declaration order, so reordering NoOptionsMode
            // constants changes what a given integer decodes to.
            writeInt(noOptionsMode.ordinal)
            writeParcelable(pagination, flags)
        }

        override fun toJSObject() = JSObject().apply {
            putObject("search", search)
            putString("noOptionsMode", noOptionsMode.serverValue)
            putObject("pagination", pagination)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Select> = object : Parcelable.Creator<Select> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    Select(
                        search = readParcelable(Search::class.java.classLoader),
                        noOptionsMode = readInt().let { ordinal ->
                            if (ordinal == -1) error("Expected ${NoOptionsMode::class.java.simpleName}, got null")
                            // The ordinal indexes the declared constants, so 0 yields the first
                            // constant; a value at or beyond the constant count throws instead of
                            // returning a mode.
                            NoOptionsMode.values()[ordinal]
                        },
                        pagination = readParcelable(SearchPagination::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<Select?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * An absent or unrecognized noOptionsMode string makes fromStringValue yield null, so
             * DISABLED is used, matching the constructor default; search and pagination stay null
             * when absent.
             */
            val READER: (JSObject) -> Select = {
                Select(
                    search = it.getObjectOpt("search", Search.READER),
                    noOptionsMode = NoOptionsMode.fromStringValue(it.getStringOpt("noOptionsMode"))
                        ?: NoOptionsMode.DISABLED,
                    pagination = it.getObjectOpt("pagination", SearchPagination.READER)

                )
            }
        }
    }

    data class ObjectArray(
        val label: LocalizedString,
        val fields: List<Element>,
        val addButton: ButtonExt
    ) : ElementExtension() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeParcelable(label, flags)
            // Fields are written as a typed list, so createTypedArrayList with Element.CREATOR
            // must read them back between the label and the button.
            writeTypedList(fields)
            writeParcelable(addButton, flags)
        }

        override fun toJSObject() = JSObject().apply {
            putObject("label", label)
            putObjectArray("fields", fields)
            putObject("addButton", addButton)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ObjectArray> = object : Parcelable.Creator<ObjectArray> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // A missing label or add button aborts reading with an exception, while a
                    // missing field list is only logged and replaced below.
                    ObjectArray(
                        label = readParcelable(LocalizedString::class.java.classLoader)
                            ?: throw Exception("Expected ${LocalizedString::class.java.simpleName}, got null"),
                        fields = createTypedArrayList(Element.CREATOR) ?: run {
                            // The error is logged rather than thrown, so the element is still
                            // rebuilt with no fields.
                            Log("ParcelableExt").error(Exception("Expected arrayList ${Element::class.java.simpleName} , got null"))
                            arrayListOf()
                        },
                        addButton = readParcelable(ButtonExt::class.java.classLoader)
                            ?: throw Exception("Expected ${ButtonExt::class.java.simpleName}, got null")
                    )
                }

                override fun newArray(size: Int): Array<ObjectArray?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Unlike Select, every value here is read with a required getter, so JSON lacking
             * label, fields or addButton cannot produce an ObjectArray.
             */
            val READER: (JSObject) -> ObjectArray = {
                ObjectArray(
                    label = it.getObject("label", LocalizedString.READER),
                    fields = it.getObjectArray("fields", Element.READER),
                    addButton = it.getObject("addButton", ButtonExt.READER)

                )
            }
        }
    }

    data class FenveTo(
        val noOptionsMode: NoOptionsMode = NoOptionsMode.DISABLED
    ) : ElementExtension() {

        /**
         * Only the mode ordinal is written, so createFromParcel reads exactly one int back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(noOptionsMode.ordinal)
        }

        override fun toJSObject() = JSObject().apply {
            putString("noOptionsMode", noOptionsMode.serverValue)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<FenveTo> = object : Parcelable.Creator<FenveTo> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    FenveTo(
                        noOptionsMode = readInt().let { ordinal ->
                            if (ordinal == -1) error("Expected ${NoOptionsMode::class.java.simpleName}, got null")
                            NoOptionsMode.values()[ordinal]
                        }
                    )
                }

                override fun newArray(size: Int): Array<FenveTo?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * As in Select, a missing or unknown mode string falls back to DISABLED.
             */
            val READER: (JSObject) -> FenveTo = {
                FenveTo(
                    noOptionsMode = NoOptionsMode.fromStringValue(it.getStringOpt("noOptionsMode"))
                        ?: NoOptionsMode.DISABLED
                )
            }
        }
    }

    /**
     * Declared as a plain class, so it gets no generated equals, hashCode or copy, unlike the
     * other variants.
     */
    class Scan(
        val title: LocalizedString?,
        val scanType: BarcodeType?,
        val serverValidation: Boolean?,
        val errorTitle: LocalizedString?,
        val errorDescription: LocalizedString?
    ) : ElementExtension() {

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeParcelable(title, flags)
            // The barcode type is written as its scan string, a null type writes a null string,
            // and reading maps it back through BarcodeType.fromStringValue.
            writeString(scanType?.scanValue)
            // -1 stands for null, 1 for true, 0 for false
            writeInt(if (serverValidation == null) -1 else if (serverValidation) 1 else 0)
            writeParcelable(errorTitle, flags)
            writeParcelable(errorDescription, flags)
        }

        override fun toJSObject() = JSObject().apply {
            putObject("title", title)
            putString("scanType", scanType?.scanValue)
            putBoolean("serverValidation", serverValidation)
            putObject("errorTitle", errorTitle)
            putObject("errorDescription", errorDescription)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Scan> = object : Parcelable.Creator<Scan> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // The serverValidation int decodes -1 to null, 1 to true and any other value
                    // to false, so a null value survives a parcel round trip.
                    Scan(
                        title = readParcelable(LocalizedString::class.java.classLoader),
                        scanType = BarcodeType.fromStringValue(readString()),
                        serverValidation = readInt().let { value -> if (value == -1) null else value == 1 },
                        errorTitle = readParcelable(LocalizedString::class.java.classLoader),
                        errorDescription = readParcelable(LocalizedString::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<Scan?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * A missing serverValidation becomes false here, so a Scan parsed from JSON never
             * holds null for it, while one rebuilt from a parcel can.
             */
            val READER: (JSObject) -> Scan = {
                Scan(
                    title = it.getObjectOpt("title", LocalizedString.READER),
                    scanType = BarcodeType.fromStringValue(it.getStringOpt("scanType")),
                    serverValidation = it.getBooleanOpt("serverValidation") ?: false,
                    errorTitle = it.getObjectOpt("errorTitle", LocalizedString.READER),
                    errorDescription = it.getObjectOpt("errorDescription", LocalizedString.READER)
                )
            }
        }
    }
}
