/*
 * Element describes one field of a payment form: how it is shown (view), whether it can be edited,
 * which parameter it binds to, its texts, an event, nested details and an extension that depends
 * on the view. READER builds it from a JSObject, and toJSObject writes it back under the same
 * keys. writeToParcel and CREATOR move it through a Parcel. The parcel path has no keys, so
 * writeToParcel and createFromParcel must handle the same eight values in the same sequence, and a
 * new field has to be added to both at the same position.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class Element(
    val view: ViewType,
    val editMode: EditMode = EditMode.EDITABLE,
    val parameterId: String?,
    val label: LocalizedString?,
    val description: LocalizedString?,
    val event: Event?,
    val details: List<ElementDetail> = emptyList(),
    val extension: ElementExtension?
) : KParcelable, JSConvertible {

    companion object {
        /**
         * Parsing fails with JSException when 'view' has no matching ViewType. editMode falls back
         * to EDITABLE when it is absent or unrecognized, and a missing details array becomes an
         * empty list.
         */
        public val READER: (JSObject) -> Element = {
            val view = run v@{
                val value = it.getString("view")
                val view = ViewType.fromStringValue(value)
                    ?: throw JSException("view", "Cannot find value for key: 'view' in ViewType")

                return@v view
            }

            val parameterId = it.getStringOpt("parameterId")

            val editMode = EditMode.fromStringValue(it.getStringOpt("editMode")) ?: EditMode.EDITABLE
            val label = it.getObjectOpt("label", LocalizedString.READER)
            val description = it.getObjectOpt("description", LocalizedString.READER)
            val event = it.getObjectOpt("event", Event.READER)
            val details = it.getObjectArrayOpt("details", ElementDetail.READER) ?: emptyList()

            val extensionJSObject = it.getJSObjectOpt("extension")
            val extension = if (extensionJSObject != null) {
                // The extension's shape depends on view, so each ViewType supplies its own reader;
                // an extension present for a view whose reader is null is rejected rather than
                // dropped.
                val reader = view.reader
                    ?: throw JSException("extension", "Unknown extension type: type=$view, paramId=$parameterId")

                reader.invoke(extensionJSObject)
            } else {
                null
            }

            Element(view, editMode, parameterId, label, description, event, details, extension)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Element> = object : Parcelable.Creator<Element> {
            override fun newArray(size: Int): Array<Element?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): Element {
                // Enums are stored by ordinal; -1 marks a missing value
                val viewOrdinal = source.readInt()
                if (viewOrdinal == -1) {
                    throw IllegalStateException("Expected ${ViewType::class.java.simpleName}, got null")
                }
                // Ordinals map back through values(), so reordering ViewType or EditMode constants
                // changes what an already written parcel decodes to.
                val view = ViewType.values()[viewOrdinal]
                val editModeOrdinal = source.readInt()
                if (editModeOrdinal == -1) {
                    throw IllegalStateException("Expected ${EditMode::class.java.simpleName}, got null")
                }
                val editMode = EditMode.values()[editModeOrdinal]
                val parameterId = source.readString()
                val label = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val description = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                val event = source.readParcelable<Event>(Event::class.java.classLoader)
                // A null list is replaced with an empty one and logged, so the rest of the read
                // still succeeds.
                val details = source.createTypedArrayList(ElementDetail.CREATOR)
                    ?: ArrayList<ElementDetail>().apply {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${ElementDetail::class.java.simpleName} , got null")
                        )
                    }

                val extension = source.readParcelable<ElementExtension>(ElementExtension::class.java.classLoader)

                return Element(view, editMode, parameterId, label, description, event, details, extension)
            }
        }
    }

    /**
     * Enums are written as serverValue, the string form that READER turns back into constants
     * through fromStringValue.
     */
    override fun toJSObject(): JSObject = JSObject().apply {
        putString("view", view.serverValue)
        putString("editMode", editMode.serverValue)
        putString("parameterId", parameterId)
        putObject("label", label)
        putObject("description", description)
        putObject("event", event)
        putObjectArray("details", details)
        putObject("extension", extension)
    }

    /**
     * The field order here is the read order in createFromParcel; details goes through
     * writeTypedList to pair with createTypedArrayList there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(view.ordinal)
        dest.writeInt(editMode.ordinal)
        dest.writeString(parameterId)
        dest.writeParcelable(label, flags)
        dest.writeParcelable(description, flags)
        dest.writeParcelable(event, flags)
        dest.writeTypedList(details)
        dest.writeParcelable(extension, flags)
    }
}
