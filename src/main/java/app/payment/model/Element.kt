/*
 * Describes one element on a payment form: its view type, edit mode, bound parameter id, texts,
 * navigation event, nested details, options and flags. getState turns it into a JSObject, with
 * enums as their server strings and nested models through putModel and putModelList, while
 * writeToParcel writes the same fields in declaration order, enums as ordinals and booleans as 1
 * or 0. Nested details and options are written as typed lists, so their own Parcelable code
 * decides their layout. FACTORY and CREATOR are the entry points that build instances back.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import app.localization.LocalizedString
import app.mapping3.ResponseMapper
import app.model2.DispatchingCreator

data class Element(
    val view: ElementType,
    val editMode: EditMode,
    val parameterId: String?,
    val label: LocalizedString?,
    val description: LocalizedString?,
    val event: NavigationEvent?,
    val details: List<ElementDetail>,
    val extension: ParcelableBase?,
    val options: List<Option>,
    val isSuggestable: Boolean,
    val isAutoFocus: Boolean,
    val iconUrl: String?
) : Parcelable, StateHolder {

    /** The element's view type ([view]) under the name the newer payment controller and flow read. */
    val type: ElementType
        get() = view

    /** [view] under the name the newer page screen reads to pick the element's renderer (FieldKindRenderers). */
    val kind: ElementType
        get() = view

    /**
     * view is written through its c property and editMode through serverValue, so the JSON holds
     * server strings rather than ordinals.
     */
    override fun getState(): JSObject {
            val obj = JSObject(null as String?)

            obj.putNonBlankString("view", view.c)
            obj.putNonBlankString("editMode", editMode.serverValue)
            obj.putNonBlankString("parameterId", parameterId)
            obj.putModel("label", label)
            obj.putModel("description", description)
            obj.putModel("event", event)
            obj.putModelList("details", details)
            obj.putModel("extension", extension)
            obj.putModelList("options", options)
            obj.putBoolean("isSuggestable", isSuggestable)
            obj.putBoolean("isAutoFocus", isAutoFocus)
            obj.putNonBlankString("iconUrl", iconUrl)

            return obj
        }

    /**
     * Enums go out as ordinals, so reordering ElementType or EditMode constants changes what
     * stored parcels mean; the order of the writes below is the parcel layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (view == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(view.ordinal)
        }
        if (editMode == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(editMode.ordinal)
        }
        parcel.writeString(parameterId)
        parcel.writeParcelable(label, flags)
        parcel.writeParcelable(description, flags)
        parcel.writeParcelable(event, flags)
        parcel.writeTypedList(details)
        parcel.writeParcelable(extension, flags)
        parcel.writeTypedList(options)
        // Both flags are written as ints, 1 for true and 0 for false.
        if (isSuggestable) {
            parcel.writeInt(1)
        } else {
            parcel.writeInt(0)
        }
        if (isAutoFocus) {
            parcel.writeInt(1)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val FACTORY = ResponseMapper(24) as (JSObject) -> Element

        @JvmField
        val CREATOR = DispatchingCreator<Element>(27)
    }
}
