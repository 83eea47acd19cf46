/*
 * Holds the eight optional properties of a bottom sheet for kotlinx.serialization, with
 * BottomSheetDataSerializer doing the encoding. The first constructor is for direct construction.
 * The second takes a presence bitmask from the deserializer and fills in defaults for absent
 * elements. Every property defaults to null except analyticsData, which defaults to an empty map.
 * The serializer relies on those same defaults when deciding what to skip. childSerializers
 * supplies the element serializers that need to be built from other types.
 */
package app.transfer.bottomsheet

import app.zenrador.ResponseMapper
import app.facecheck.model.CustomButtonData
import app.facecheck.model.CustomButtonDataSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = BottomSheetDataSerializer::class)
class BottomSheetData {

    val id: String?
    val title: String?
    val description: String?
    val imageUrl: String?
    val imageAlign: String?
    val buttons: List<CustomButtonData>?
    val analyticsData: Map<String, String>?
    val type: String?

    constructor(
        id: String?,
        title: String?,
        description: String?,
        imageUrl: String?,
        imageAlign: String?,
        buttons: ArrayList<CustomButtonData>?,
        analyticsData: Map<String, String>,
        type: String?
    ) {
        // This path stores the values as given: buttons arrives as an ArrayList and analyticsData
        // must be non-null.
        this.id = id
        this.title = title
        this.description = description
        this.imageUrl = imageUrl
        this.imageAlign = imageAlign
        this.buttons = buttons
        this.analyticsData = analyticsData
        this.type = type
    }

    // Bits of seen0 that are not set leave the matching property at its default
    constructor(
        seen0: Int,
        id: String?,
        title: String?,
        description: String?,
        imageUrl: String?,
        imageAlign: String?,
        buttons: List<CustomButtonData>?,
        analyticsData: Map<String, String>?,
        type: String?
    ) {
        // Bit positions follow descriptor element order, from 0x0001 for id to 0x0080 for type.
        // For example, seen0 = 0x41 keeps id and analyticsData and sets every other property to
        // null.
        if (seen0 and 0x0001 == 0) {
            this.id = null
        } else {
            this.id = id
        }
        if (seen0 and 0x0002 == 0) {
            this.title = null
        } else {
            this.title = title
        }
        if (seen0 and 0x0004 == 0) {
            this.description = null
        } else {
            this.description = description
        }
        if (seen0 and 0x0008 == 0) {
            this.imageUrl = null
        } else {
            this.imageUrl = imageUrl
        }
        if (seen0 and 0x0010 == 0) {
            this.imageAlign = null
        } else {
            this.imageAlign = imageAlign
        }
        if (seen0 and 0x0020 == 0) {
            this.buttons = null
        } else {
            this.buttons = buttons
        }
        // Only analyticsData has a non-null default. An absent map becomes empty, which matches
        // the serializer skipping an empty map on output.
        if (seen0 and 0x0040 == 0) {
            this.analyticsData = emptyMap<String, String>()
        } else {
            this.analyticsData = analyticsData
        }
        if (seen0 and 0x0080 == 0) {
            this.type = null
        } else {
            this.type = type
        }
    }

    companion object {
        /**
         * Entries are indexed by element position. Only buttons (5) and analyticsData (6) have
         * entries here, and the serializer fills in string serializers itself.
         */
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            null,
            null,
            null,
            null,
            null,
            ListSerializer(CustomButtonDataSerializer),
            MapSerializer(String.serializer(), String.serializer()),
            null
        )
        val cache = ResponseMapper(19)
        /**
         * Returns the serializer object, typed as KSerializer<*>.
         */
        fun serializer(): KSerializer<*> {
            return BottomSheetDataSerializer
        }
    }
}
