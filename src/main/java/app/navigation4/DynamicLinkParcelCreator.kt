/*
 * Rebuilds one of three objects from a parcel, chosen by `type`: 10 gives NavigationParams, 11 a
 * LinkBundle and 12 a TextHolder. Each branch gets the object's end position from its header, then
 * reads field headers until that position, sending known ids to typed ParcelHelpers readers and
 * skipping the rest, and checks the end before building the result. newArray makes the matching
 * typed array for the same type. Any other type throws IllegalArgumentException in both methods.
 */
package app.navigation4

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.keys2.ParcelHelpers
import links.LinkBundle
import links.NavigationParams
import links.TextHolder

/**
 * The safe-parcel readers that R8 merged into ParcelCreator (types 10-12: Firebase Dynamic Links'
 * DynamicLinkData, ShortDynamicLinkImpl and its WarningImpl, read field by field up to the object's
 * end), split out as they stood there. No project file builds these types.
 */
public class DynamicLinkParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    public override fun createFromParcel(parcel: Parcel): Any =
        when (type) {
            10 -> {
                // fields are read by id until the end of the object
                val end = ParcelHelpers.validateObjectHeader(parcel)
                var title: String? = null
                var subtitle: String? = null
                // Fields that are not present keep these defaults: null, 0 or 0L.
                var position: Int = 0
                var timestamp: Long = 0L
                var extras: Bundle? = null
                var link: Uri? = null
                // If the same id appears twice, the later read overwrites the earlier one, so the
                // last value wins.
                while (parcel.dataPosition() < end) {
                    val fieldHeader = parcel.readInt()
                    // toChar keeps the header's low 16 bits as the field id, while the whole
                    // header goes on to the reader or to skipField.
                    when (fieldHeader.toChar()) {
                        '\u0001' -> title = ParcelHelpers.readString(parcel, fieldHeader)
                        '\u0002' -> subtitle = ParcelHelpers.readString(parcel, fieldHeader)
                        '\u0003' -> position = ParcelHelpers.readInt(parcel, fieldHeader)
                        '\u0004' -> timestamp = ParcelHelpers.readLong(parcel, fieldHeader)
                        '\u0005' -> extras = ParcelHelpers.readBundle(parcel, fieldHeader)
                        '\u0006' -> link = ParcelHelpers.readParcelable(parcel, fieldHeader, Uri.CREATOR)
                        else -> ParcelHelpers.skipField(parcel, fieldHeader)
                    }
                }
                // Checks that reading stopped exactly at the end given by the header.
                ParcelHelpers.enforceSizeEnd(parcel, end)
                // The object is built without arguments and filled through its properties. Fields
                // absent from the parcel keep their defaults.
                NavigationParams().apply {
                    this.title = title
                    this.subtitle = subtitle
                    this.position = position
                    this.timestamp = timestamp
                    this.extras = extras
                    this.link = link
                }
            }
            11 -> {
                val end = ParcelHelpers.validateObjectHeader(parcel)
                var next: Uri? = null
                var back: Uri? = null
                // If id 3 never appears, steps stays null and LinkBundle receives null rather than
                // an empty list.
                var steps: ArrayList<TextHolder>? = null
                while (parcel.dataPosition() < end) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader.toChar()) {
                        '\u0001' -> next = ParcelHelpers.readParcelable(parcel, fieldHeader, Uri.CREATOR)
                        '\u0002' -> back = ParcelHelpers.readParcelable(parcel, fieldHeader, Uri.CREATOR)
                        '\u0003' -> steps = ParcelHelpers.readTypedArrayList(parcel, fieldHeader, TextHolder.CREATOR)
                        else -> ParcelHelpers.skipField(parcel, fieldHeader)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, end)
                LinkBundle(next, back, steps)
            }
            12 -> {
                val end = ParcelHelpers.validateObjectHeader(parcel)
                var text: String? = null
                while (parcel.dataPosition() < end) {
                    val fieldHeader = parcel.readInt()
                    // Only id 2 is read here. For example, a parcel with fields 1 and 2 gives
                    // TextHolder(text of field 2), and field 1 is skipped.
                    when (fieldHeader.toChar()) {
                        '\u0002' -> text = ParcelHelpers.readString(parcel, fieldHeader)
                        else -> ParcelHelpers.skipField(parcel, fieldHeader)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, end)
                TextHolder(text)
            }
            else -> throw IllegalArgumentException("type $type")
        }

    /**
     * The element type follows the same `type` as createFromParcel; for example, type 11 with size
     * 3 gives three null LinkBundle slots.
     */
    public override fun newArray(size: Int): Array<out Any?> =
        when (type) {
            10 -> arrayOfNulls<NavigationParams>(size)
            11 -> arrayOfNulls<LinkBundle>(size)
            12 -> arrayOfNulls<TextHolder>(size)
            else -> throw IllegalArgumentException("type $type")
        }
}
